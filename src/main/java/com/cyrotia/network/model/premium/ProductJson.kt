package com.cyrotia.network.model.premium

import am.JsonField

/**
 * Product offer model; discount and promoPrice are nullable, and promoPrice is read from the JSON
 * key introductory_price.
 */
data class ProductJson(
    @JsonField("id")
    val id: Long,
    @JsonField("order")
    val order: Long,
    @JsonField("identifier")
    val identifier: String,
    @JsonField("duration")
    val duration: String,
    @JsonField("price")
    val price: Double,
    @JsonField("type")
    val type: String,
    @JsonField("trial_period_days")
    val trialPeriodDays: Long,
    @JsonField("currency")
    val currency: String,
    @JsonField("discount")
    val discount: Int?,
    @JsonField("introductory_price")
    val promoPrice: Double?,
)
