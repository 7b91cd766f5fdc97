package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Wire shape of a merchant loyalty entry; maxActivation and percent are nullable, so the payload
 * may leave them out.
 */
data class CashbackMerchantLoyaltyJson(
    @JsonFieldName("id")
    val id: String,
    @JsonFieldName("counter")
    val counter: Int,
    @JsonFieldName("frequency")
    val frequency: Int,
    @JsonFieldName("activation")
    val activation: Int,
    @JsonFieldName("maxActivation")
    val maxActivation: Int?,
    @JsonFieldName("percent")
    val percent: CashbackValueJson?,
)
