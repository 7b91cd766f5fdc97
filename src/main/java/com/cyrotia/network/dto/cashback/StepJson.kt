package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Pairs a step number with its display text, both non-null.
 */
data class StepJson(
    @field:JsonFieldName("number")
    val number: Int,
    @field:JsonFieldName("text")
    val text: String,
)
