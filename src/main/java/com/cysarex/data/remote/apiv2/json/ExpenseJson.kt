/*
 * Expense value: a Double amount paired with its currency as a plain string.
 */
package com.cysarex.data.remote.apiv2.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExpenseJson(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("currency")
    val currency: String
)
