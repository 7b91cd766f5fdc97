/*
 * Holds one merchant as Gson reads it from JSON: its name and logo, online and offline flags,
 * cashback offers and vouchers.
 */
package com.cyrotia.network.model.cashback

import com.cyrotia.network.dto.cashback.CashbackJson
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "ebons" fills vouchers; every other property uses its own name as key.
 */
data class CashbackMerchantVouchersJson(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("logo") val logo: String,
    @SerializedName("online") val online: Boolean,
    @SerializedName("offline") val offline: Boolean,
    @SerializedName("cashbacks") val cashbacks: List<CashbackJson>,
    @SerializedName("ebons") val vouchers: List<CashbackVoucherJson>,
)
