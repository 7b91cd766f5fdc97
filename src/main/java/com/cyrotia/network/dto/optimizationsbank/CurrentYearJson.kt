package com.cyrotia.network.dto.optimizationsbank

import serialization.JsonFieldName

/**
 * A year's charges split by category; total is sent as its own field, not computed from categories
 * here.
 */
data class CurrentYearJson (
    @field:JsonFieldName(value = "year")
    val year: Int,
    @field:JsonFieldName(value = "categories")
    val categories: List<CategoryJson>,
    @field:JsonFieldName(value = "total")
    val total: Double
)
