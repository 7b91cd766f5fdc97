/*
 * Gson-mapped body carrying a user id and refresh token under snake_case JSON keys.
 */
package com.cyrotia.network.dto.auth

import com.google.gson.annotations.SerializedName

data class RefreshTokenJson(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("refresh_token")
    val refreshToken: String
)
