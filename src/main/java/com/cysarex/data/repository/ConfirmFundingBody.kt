/*
 * Gson request body pairing an integer funding amount with a delivery option string.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ConfirmFundingBody(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("delivery_option")
    val option: String
)
