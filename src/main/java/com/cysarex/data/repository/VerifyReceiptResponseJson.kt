package com.cysarex.data.repository

import am.JsonField

import androidx.annotation.Keep

/**
 * DTO for a verify receipt response.
 */
@Keep
data class VerifyReceiptResponseJson(
    @JsonField("type") val type: String,
    @JsonField("expiration") val expiration: String,
)
