/*
 * Maps an authentication response: the access_token and expires_at keys, plus the nested user
 * object.
 */
package com.cyrotia.network.model.auth

import com.google.gson.annotations.SerializedName
import kotlinx.datetime.Instant

data class AuthenticateJson(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_at")
    val expiresAt: Instant,
    @SerializedName("user")
    val user: UserJson
)
