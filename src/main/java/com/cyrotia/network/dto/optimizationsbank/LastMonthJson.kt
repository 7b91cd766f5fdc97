package com.cyrotia.network.dto.optimizationsbank

import serialization.JsonFieldName

/**
 * Amount for a single month; month is kept as the raw string.
 */
data class LastMonthJson (
    @field:JsonFieldName(value = "amount")
    val amount: Double,
    @field:JsonFieldName(value = "month")
    val month: String
)
