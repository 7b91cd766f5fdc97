package com.cysarex.data.repository

import am.JsonField

import androidx.annotation.Keep

/**
 * DTO for a token response.
 */
@Keep
data class TokenJson(
    @JsonField("token") val token: String,
)
