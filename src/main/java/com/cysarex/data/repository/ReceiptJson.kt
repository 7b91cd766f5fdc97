/*
 * Wraps a PaymentJson along with a callFromWebView flag for serialization.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ReceiptJson(@SerializedName("payment") val payment: PaymentJson){
    /**
     * Defaults to false and has no public setter.
     */
    @SerializedName("call_from_web_view") var callFromWebView: Boolean = false
        private set
}
