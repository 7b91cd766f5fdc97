/*
 * Gson model for one currency: its ISO code, its exchange rate from euros, and when that rate was
 * updated.
 */
package com.cyrotia.network.dto

import kotlinx.datetime.Instant
import com.google.gson.annotations.SerializedName

data class CurrencyJson(
    @SerializedName("iso_code")
        val isoCode: String,
    @SerializedName("exchange_rate_from_eur")
        val exchangeRateFromEur: Double,
    @SerializedName("updated_at")
        val updatedAt: Instant
)
