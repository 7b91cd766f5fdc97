/*
 * Aggregate view with no ids or status, built from the same CurrentYearJson and LastMonthJson
 * shapes that BanksChargesJson uses.
 */
package com.cyrotia.network.dto.optimizationsbank

import com.google.gson.annotations.SerializedName

data class GlobalChargesJson (
    @field:SerializedName(value = "current_year")
    val currentYear: CurrentYearJson,
    @field:SerializedName(value = "last_month")
    val lastMonth: LastMonthJson
)
