/*
 * Request body carrying the signed purchase data and its signature, with fixed store and recurring
 * values sent alongside.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentJson(
        @SerializedName("signed_data") val signedData: String,
        @SerializedName("signature") val signature: String
) {
    /**
     * Declared in the body rather than the constructor, so it stays out of equals, hashCode, copy
     * and toString.
     */
    @SerializedName("store")
    val store: Int = 2

    @SerializedName("recurring")
    val recurring: Boolean = true
}
