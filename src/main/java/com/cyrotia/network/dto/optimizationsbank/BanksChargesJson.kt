package com.cyrotia.network.dto.optimizationsbank

import serialization.JsonFieldName

/**
 * One bank's charges, keyed by bankId and itemId; same current-year and last-month shape as the
 * global totals.
 */
data class BanksChargesJson (
    @field:JsonFieldName(value = "bank_id")
    val bankId: Long,
    @field:JsonFieldName(value = "current_year")
    val currentYear: CurrentYearJson,
    @field:JsonFieldName(value = "item_id")
    val itemId: Long,
    @field:JsonFieldName(value = "last_month")
    val lastMonth: LastMonthJson,
    @field:JsonFieldName(value = "status")
    val status: String
)
