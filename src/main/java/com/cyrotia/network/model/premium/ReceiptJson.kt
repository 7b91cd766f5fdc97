package com.cyrotia.network.model.premium

import am.JsonField

/**
 * Wraps a payment for sending; callFromWebView defaults to false but is nullable.
 */
data class ReceiptJson(
    @JsonField("payment")
    val payment: PaymentJson,
    @JsonField("call_from_web_view")
    val callFromWebView: Boolean? = false
)
