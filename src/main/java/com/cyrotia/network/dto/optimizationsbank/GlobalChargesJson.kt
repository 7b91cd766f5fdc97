package com.cyrotia.network.dto.optimizationsbank

import serialization.JsonFieldName

/**
 * Charges summed across all banks, no bank or item id.
 */
data class GlobalChargesJson (
    @field:JsonFieldName(value = "current_year")
    val currentYear: CurrentYearJson,
    @field:JsonFieldName(value = "last_month")
    val lastMonth: LastMonthJson
)
