/*
 * Global charges use the same current-year and last-month types that each per-bank entry uses.
 */
package com.cyrotia.network.model.optimizationsbank

import com.google.gson.annotations.SerializedName

data class GlobalChargesJson(
    @SerializedName("current_year") val currentYear: CurrentYearJson,
    @SerializedName("last_month") val lastMonth: LastMonthJson,
)
