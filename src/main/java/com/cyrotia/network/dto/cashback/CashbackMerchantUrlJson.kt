package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Merchant link; only url is required, partner and ecpc may be absent.
 */
data class CashbackMerchantUrlJson(
    @JsonFieldName("url")
    val url: String,
    @JsonFieldName("partner")
    val partner: String?,
    @JsonFieldName("ecpc")
    val ecpc: Double?,
)
