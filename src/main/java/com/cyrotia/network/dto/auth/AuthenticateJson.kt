package com.cyrotia.network.dto.auth

import com.google.gson.annotations.SerializedName

/**
 * Tokens returned by a login, a sign-up or a refresh. expiresAt wins over expiresIn when both
 * are present.
 */
data class AuthenticateJson(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("expires_at")
    val expiresAt: String? = null,
    @SerializedName("expires_in")
    val expiresIn: Long? = null,
    @SerializedName("user")
    val user: UserJson,
)
