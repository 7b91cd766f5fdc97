package com.cysarex.data.repository

import am.c_2
import androidx.annotation.Keep

@Keep
data class ReceiptJson(@c_2("payment") val payment: PaymentJson){
    /**
     * Has a private setter and a default of false, so only deserialization can set it to true.
     */
    @c_2("call_from_web_view") var callFromWebView: Boolean = false
        private set
}
