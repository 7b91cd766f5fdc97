package com.cyrotia.network.model.premium

import am.JsonField

/**
 * Receipt check result; expiration is kept as an unparsed string.
 */
data class VerifyReceiptResponseJson(
    @JsonField("type")
    val type: String,
    @JsonField("expiration")
    val expiration: String
)
