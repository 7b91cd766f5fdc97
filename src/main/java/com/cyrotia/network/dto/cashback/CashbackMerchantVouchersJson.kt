/*
 * Maps a merchant's voucher listing from JSON through Gson, with its online and offline flags and
 * nested CashbackJson and CashbackVoucherJson lists.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

/**
 * The JSON key ebons fills vouchers, and breakable and cumulative are kept as strings.
 */
data class CashbackMerchantVouchersJson(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("online")
    val online: Boolean,
    @SerializedName("offline")
    val offline: Boolean,
    @SerializedName("breakable")
    val breakable: String,
    @SerializedName("cumulative")
    val cumulative: String,
    @SerializedName("cashbacks")
    val cashbacks: List<CashbackJson>,
    @SerializedName("ebons")
    val vouchers: List<CashbackVoucherJson>,
)
