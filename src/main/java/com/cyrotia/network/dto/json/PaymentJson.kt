package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

@Keep
data class PaymentJson(
        @c_2("signed_data") val signedData: String,
        @c_2("signature") val signature: String
) {
    /**
     * Declared in the body, so it is never a constructor argument and every instance serializes
     * store as 2.
     */
    @c_2("store")
    val store: Int = 2

    /**
     * Always true for every instance, as it is not settable.
     */
    @c_2("recurring")
    val recurring: Boolean = true
}
