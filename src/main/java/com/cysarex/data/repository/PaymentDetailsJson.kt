/*
 * Wraps a payment action string and its PaymentDetailsFieldsJson under the JSON keys action and
 * fields.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PaymentDetailsJson (
        @SerializedName("action")
        val action: String,

        @SerializedName("fields")
        val fields: PaymentDetailsFieldsJson
)
