/*
 * Wraps one PaymentJson with a flag saying whether the call came from a web view.
 */
package com.cyrotia.network.dto.premium

import com.google.gson.annotations.SerializedName

/**
 * callFromWebView defaults to false when built in Kotlin.
 */
data class ReceiptJson(
    @field:SerializedName("payment") val payment: PaymentJson,
    @field:SerializedName("call_from_web_view") val callFromWebView: Boolean? = false
)
