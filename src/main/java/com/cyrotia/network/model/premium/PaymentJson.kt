/*
 * Gson model of a signed payment payload, carried inside ReceiptJson.
 */
package com.cyrotia.network.model.premium

import com.google.gson.annotations.SerializedName

/**
 * Kotlin-side construction defaults store to 2 and recurring to true.
 */
data class PaymentJson(
    @SerializedName("signed_data")
    val signedData: String,
    @SerializedName("signature")
    val signature: String,
    @SerializedName("store")
    val store: Int? = 2,
    @SerializedName("recurring")
    val recurring: Boolean? = true
)
