package com.cyrotia.network.dto.premium

import serialization.JsonFieldName

/**
 * discount and promoPrice are nullable, so a product without them can still be built. promoPrice
 * is read from the "introductory_price" key, not a key named after the property.
 */
data class ProductJson(
    @field:JsonFieldName("id") val id: Long,
    @field:JsonFieldName("order") val order: Long,
    @field:JsonFieldName("identifier") val identifier: String,
    @field:JsonFieldName("duration") val duration: String,
    @field:JsonFieldName("price") val price: Double,
    @field:JsonFieldName("type") val type: String,
    @field:JsonFieldName("trial_period_days") val trialPeriodDays: Long,
    @field:JsonFieldName("currency") val currency: String,
    @field:JsonFieldName("discount") val discount: Int?,
    @field:JsonFieldName("introductory_price") val promoPrice: Double?
)
