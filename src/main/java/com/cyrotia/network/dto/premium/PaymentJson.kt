/*
 * Holds a signed purchase payload and its signature, mapped to snake_case JSON keys through Gson
 * annotations.
 */
package com.cyrotia.network.dto.premium

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers that leave out store and recurring get 2 and true.
 */
data class PaymentJson(
    @field:SerializedName("signed_data") val signedData: String,
    @field:SerializedName("signature") val signature: String,
    @field:SerializedName("store") val store: Int? = 2,
    @field:SerializedName("recurring") val recurring: Boolean? = true
)
