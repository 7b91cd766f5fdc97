/*
 * Gson wrapper pairing a PaymentJson with a web-view call flag that defaults to false.
 */
package com.cyrotia.network.model.premium

import com.google.gson.annotations.SerializedName

data class ReceiptJson(
    @SerializedName("payment")
    val payment: PaymentJson,
    @SerializedName("call_from_web_view")
    val callFromWebView: Boolean? = false
)
