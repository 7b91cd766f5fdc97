package com.cyrotia.network.model.optimizationsbank

import am.c_2

/**
 * Uses the same year and month shapes as each per-bank entry, without bank or item ids.
 */
data class GlobalChargesJson(
    @c_2("current_year") val currentYear: CurrentYearJson,
    @c_2("last_month") val lastMonth: LastMonthJson,
)
