package com.cyrotia.network.model.optimizationsbank

import am.c_2

/**
 * The amount is a Double, so sums over categories may show floating-point rounding.
 */
data class CategoryJson(
    @c_2("amount") val amount: Double,
    @c_2("label") val label: String,
)
