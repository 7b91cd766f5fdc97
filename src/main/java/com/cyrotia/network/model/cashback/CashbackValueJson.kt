package com.cyrotia.network.model.cashback

import am.c_2

/**
 * Pairs a current cashback value with its initial_value, both kept as Double.
 */
data class CashbackValueJson(
    @c_2("value")
    val value: Double,
    @c_2("initial_value")
    val initialValue: Double
)
