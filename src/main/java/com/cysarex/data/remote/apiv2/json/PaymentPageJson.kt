/*
 * Gson model for payment page settings; either key may be absent and stay null.
 */
package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class PaymentPageJson(
    @SerializedName(value = "proDisplay")
    val proDisplay: Boolean?,
    @SerializedName(value = "from")
    val from: Int?
)
