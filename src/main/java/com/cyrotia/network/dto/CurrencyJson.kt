package com.cyrotia.network.dto

import kotlinx.datetime.Instant
import serialization.JsonFieldName

/**
 * Currency rate relative to EUR with the time it was updated.
 */
data class CurrencyJson(
    @JsonFieldName("iso_code")
        val isoCode: String,
    @JsonFieldName("exchange_rate_from_eur")
        val exchangeRateFromEur: Double,
    @JsonFieldName("updated_at")
        val updatedAt: Instant
)
