package com.cyrotia.network.model.optimizationsbank

import am.JsonField

/**
 * Wire model for one month's total; month is kept as the raw string from the JSON, not parsed.
 */
data class LastMonthJson(
    @JsonField("amount")
    val amount: Double,
    @JsonField("month")
    val month: String
)
