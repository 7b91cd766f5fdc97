package com.cyrotia.network.model.optimizationsbank

import am.c_2

/**
 * Pairs a bank and item by id with that bank's yearly and last-month charge breakdowns.
 */
data class BanksChargesJson(
    @c_2("bank_id") val bankId: Long,
    @c_2("current_year") val currentYear: CurrentYearJson,
    @c_2("item_id") val itemId: Long,
    @c_2("last_month") val lastMonth: LastMonthJson,
    @c_2("status") val status: String,
)
