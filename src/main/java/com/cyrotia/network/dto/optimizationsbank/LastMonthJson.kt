/*
 * Single amount tagged with a month string, shared by the global and per-bank charge records.
 */
package com.cyrotia.network.dto.optimizationsbank

import com.google.gson.annotations.SerializedName

data class LastMonthJson (
    @field:SerializedName(value = "amount")
    val amount: Double,
    @field:SerializedName(value = "month")
    val month: String
)
