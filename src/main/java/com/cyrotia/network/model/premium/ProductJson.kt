/*
 * Gson model of one purchasable product, with its price, currency, trial days, duration and an
 * order value.
 */
package com.cyrotia.network.model.premium

import com.google.gson.annotations.SerializedName

/**
 * Discount and promoPrice, read from the introductory_price key, are nullable and may be missing.
 */
data class ProductJson(
    @SerializedName("id")
    val id: Long,
    @SerializedName("order")
    val order: Long,
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("price")
    val price: Double,
    @SerializedName("type")
    val type: String,
    @SerializedName("trial_period_days")
    val trialPeriodDays: Long,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("discount")
    val discount: Int?,
    @SerializedName("introductory_price")
    val promoPrice: Double?,
)
