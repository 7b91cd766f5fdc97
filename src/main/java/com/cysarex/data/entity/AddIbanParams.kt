/*
 * Request body for adding an IBAN, holding the IBAN, owner name and label.
 */
package com.cysarex.data.entity

import androidx.annotation.Keep

@Keep
data class AddIbanParams(val iban: String,
                         val ownerName: String,
                         val label: String)
