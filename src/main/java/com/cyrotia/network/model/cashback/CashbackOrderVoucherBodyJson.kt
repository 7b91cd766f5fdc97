/*
 * Gson-mapped request body with a single field, read from key "email".
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

data class CashbackOrderVoucherBodyJson(
    @SerializedName("email") val email: String,
)
