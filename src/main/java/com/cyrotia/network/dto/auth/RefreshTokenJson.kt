package com.cyrotia.network.dto.auth

import serialization.JsonFieldName

/**
 * JSON keys are snake_case; the annotations map them to these camelCase properties.
 */
data class RefreshTokenJson(
    @JsonFieldName("user_id")
    val userId: String,
    @JsonFieldName("refresh_token")
    val refreshToken: String
)
