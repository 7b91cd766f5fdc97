package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Wire shape of a payment details payload; each property maps to the JSON key in its SerializedName
 * annotation.
 */
@Keep
data class PaymentDetailsJson(
    @SerializedName("action") val action: String,
    @SerializedName("payment_version") val paymentVersion: String,
    @SerializedName("fields") val fields: PaymentDetailsFieldsJson
) {
    companion object {
        /**
         * Value of paymentVersion that marks the newer payment format.
         */
        const val PAYMENT_VERSION_NEW = "v2"
    }
}
