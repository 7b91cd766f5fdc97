package com.cyrotia.network.model.optimizationsbank

import am.c_2

/**
 * The total comes from the payload and is not computed here from categories, so the two can
 * differ.
 */
data class CurrentYearJson(
    @c_2("year") val year: Int,
    @c_2("categories") val categories: List<CategoryJson>,
    @c_2("total") val total: Double,
)
