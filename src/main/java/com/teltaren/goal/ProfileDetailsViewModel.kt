/*
 * Formats amounts as whole numbers with a euro sign, e.g. 12.4 → "12€".
 */
package com.teltaren.goal

import androidx.lifecycle.ViewModel

class ProfileDetailsViewModel() : ViewModel() {

    fun formatEuros(amount: Double): String {
        return String.format("%.0f%s", amount, "€")
    }
}
