/*
 * Gson model of a receipt check reply, with its type and expiration kept as raw strings.
 */
package com.cyrotia.network.model.premium

import com.google.gson.annotations.SerializedName

data class VerifyReceiptResponseJson(
    @SerializedName("type")
    val type: String,
    @SerializedName("expiration")
    val expiration: String
)
