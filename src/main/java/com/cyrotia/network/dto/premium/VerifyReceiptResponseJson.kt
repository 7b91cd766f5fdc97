package com.cyrotia.network.dto.premium

import serialization.JsonFieldName

/**
 * Both fields are non-null strings; expiration is kept as unparsed text.
 */
data class VerifyReceiptResponseJson(
    @field:JsonFieldName("type") val type: String,
    @field:JsonFieldName("expiration") val expiration: String
)
