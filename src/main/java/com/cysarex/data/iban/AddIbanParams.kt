/*
 * Holds the IBAN, owner name and label that AddIbanJson.fromParams converts to JSON.
 */
package com.cysarex.data.iban

import androidx.annotation.Keep

@Keep
data class AddIbanParams(
    val iban: String,
    val ownerName: String,
    val label: String,
)
