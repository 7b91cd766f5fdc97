/*
 * Wraps a single IBAN identifier, serialized under iban_id.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class SendIbanBody(
    @SerializedName("iban_id")
    val ibanId: String
)
