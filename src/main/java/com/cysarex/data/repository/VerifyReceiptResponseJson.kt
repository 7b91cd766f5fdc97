package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * DTO for a verify receipt response.
 */
@Keep
data class VerifyReceiptResponseJson(
    @SerializedName("type") val type: String,
    @SerializedName("expiration") val expiration: String,
)
