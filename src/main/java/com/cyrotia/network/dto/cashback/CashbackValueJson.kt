package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Binds the JSON keys "value" and "initial_value"; both are non-null doubles.
 */
data class CashbackValueJson(
    @field:JsonFieldName("value")
    val value: Double,
    @field:JsonFieldName("initial_value")
    val initialValue: Double,
)
