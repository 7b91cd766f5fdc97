/*
 * Carries the type and expiration returned when a receipt is verified.
 */
package com.cyrotia.network.dto.premium

import com.google.gson.annotations.SerializedName

/**
 * Expiration is kept as an unparsed string.
 */
data class VerifyReceiptResponseJson(
    @field:SerializedName("type") val type: String,
    @field:SerializedName("expiration") val expiration: String
)
