/*
 * Request body that Gson serializes as one JSON object with an email key.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

data class CashbackOrderVoucherBodyJson(
    @SerializedName("email")
    val email: String,
)
