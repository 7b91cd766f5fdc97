/*
 * A Gson model that pairs signed data with its signature.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PaymentJson (
        @SerializedName("signed_data")
        val signedData: String,

        @SerializedName("signature")
        val signature:  String
) {
        /**
         * These are declared in the class body, so Gson serializes store and recurring, but
         * equals, copy and toString leave them out.
         */
        @SerializedName("store")
        val store:  Int = 2 //always 2

        @SerializedName("recurring")
        val recurring:  Boolean = true //always true
}
