package com.cyrotia.network.dto.user

import serialization.JsonFieldName

/**
 * Error payload; both code and message are required non-null strings.
 */
data class UserSponsorshipJsonError(
    @field:JsonFieldName("code") val code: String,
    @field:JsonFieldName("message") val message: String
)
