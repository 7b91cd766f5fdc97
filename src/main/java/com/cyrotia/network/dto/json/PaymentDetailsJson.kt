package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

/**
 * Wire shape of a payment details payload; each property maps to the JSON key in its c_2
 * annotation.
 */
@Keep
data class PaymentDetailsJson(
    @c_2("action") val action: String,
    @c_2("payment_version") val paymentVersion: String,
    @c_2("fields") val fields: PaymentDetailsFieldsJson
) {
    companion object {
        /**
         * Value of paymentVersion that marks the newer payment format.
         */
        const val PAYMENT_VERSION_NEW = "v2"
    }
}
