package com.cyrotia.network.model.auth

import am.c_2
import jo.i_2

/**
 * Annotated keys are snake_case; the nested user is required, not optional.
 */
data class AuthenticateJson(
    @c_2("access_token")
    val accessToken: String,
    @c_2("expires_at")
    val expiresAt: i_2,
    @c_2("user")
    val user: UserJson
)
