package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

/**
 * A cashback merchant category with its merchants.
 */
data class CashbackCategoryJson(
    @SerializedName("id")
    val id: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("bg_color")
    val bgColor: String,
    @SerializedName("opacity")
    val opacity: Float?,
    @SerializedName("order")
    val order: Int,
    @SerializedName("merchants")
    val merchants: List<CashbackMerchantJson>?,
)
