/*
 * Yearly breakdown shared by the global and per-bank charges: a year, its category amounts, and a
 * total held as its own field.
 */
package com.cyrotia.network.dto.optimizationsbank

import com.google.gson.annotations.SerializedName

data class CurrentYearJson (
    @field:SerializedName(value = "year")
    val year: Int,
    @field:SerializedName(value = "categories")
    val categories: List<CategoryJson>,
    @field:SerializedName(value = "total")
    val total: Double
)
