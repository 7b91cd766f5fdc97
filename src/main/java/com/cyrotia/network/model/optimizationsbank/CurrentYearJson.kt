/*
 * A year as an Int, its category amounts as a list, and a separate Double total.
 */
package com.cyrotia.network.model.optimizationsbank

import com.google.gson.annotations.SerializedName

data class CurrentYearJson(
    @SerializedName("year") val year: Int,
    @SerializedName("categories") val categories: List<CategoryJson>,
    @SerializedName("total") val total: Double,
)
