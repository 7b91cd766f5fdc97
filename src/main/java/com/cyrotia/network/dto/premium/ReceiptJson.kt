package com.cyrotia.network.dto.premium

import serialization.JsonFieldName

/**
 * Wraps exactly one payment; callFromWebView is false unless the caller sets it.
 */
data class ReceiptJson(
    @field:JsonFieldName("payment") val payment: PaymentJson,
    @field:JsonFieldName("call_from_web_view") val callFromWebView: Boolean? = false
)
