package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * DTO for a token response.
 */
@Keep
data class TokenJson(
    @SerializedName("token") val token: String,
)
