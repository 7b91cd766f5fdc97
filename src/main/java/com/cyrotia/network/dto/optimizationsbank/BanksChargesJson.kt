/*
 * Charges for one item at one bank, pairing both ids and a status with current-year and last-month
 * figures.
 */
package com.cyrotia.network.dto.optimizationsbank

import com.google.gson.annotations.SerializedName

/**
 * Gson builds these objects reflectively, so a field declared non-null can still end up null when
 * its key is absent.
 */
data class BanksChargesJson (
    @field:SerializedName(value = "bank_id")
    val bankId: Long,
    @field:SerializedName(value = "current_year")
    val currentYear: CurrentYearJson,
    @field:SerializedName(value = "item_id")
    val itemId: Long,
    @field:SerializedName(value = "last_month")
    val lastMonth: LastMonthJson,
    @field:SerializedName(value = "status")
    val status: String
)
