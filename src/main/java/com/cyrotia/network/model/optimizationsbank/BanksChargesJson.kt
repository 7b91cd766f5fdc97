/*
 * Per-bank charge entry: Gson reads bank_id and item_id as Long, status as a string, and nested
 * current-year and last-month objects.
 */
package com.cyrotia.network.model.optimizationsbank

import com.google.gson.annotations.SerializedName

data class BanksChargesJson(
    @SerializedName("bank_id") val bankId: Long,
    @SerializedName("current_year") val currentYear: CurrentYearJson,
    @SerializedName("item_id") val itemId: Long,
    @SerializedName("last_month") val lastMonth: LastMonthJson,
    @SerializedName("status") val status: String,
)
