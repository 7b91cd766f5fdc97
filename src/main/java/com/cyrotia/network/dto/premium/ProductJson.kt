/*
 * Describes one purchasable product as Gson reads it from JSON: price, currency, duration, trial
 * length, plus an optional discount and introductory price.
 */
package com.cyrotia.network.dto.premium

import com.google.gson.annotations.SerializedName

/**
 * Only discount and promoPrice are nullable; promoPrice maps to the introductory_price key, so
 * renaming the property keeps the JSON key unchanged.
 */
data class ProductJson(
    @field:SerializedName("id") val id: Long,
    @field:SerializedName("order") val order: Long,
    @field:SerializedName("identifier") val identifier: String,
    @field:SerializedName("duration") val duration: String,
    @field:SerializedName("price") val price: Double,
    @field:SerializedName("type") val type: String,
    @field:SerializedName("trial_period_days") val trialPeriodDays: Long,
    @field:SerializedName("currency") val currency: String,
    @field:SerializedName("discount") val discount: Int?,
    @field:SerializedName("introductory_price") val promoPrice: Double?
)
