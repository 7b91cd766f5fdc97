package com.cyrotia.network.dto.optimizationsbank

import serialization.JsonFieldName

/**
 * One labelled spending line inside a year's breakdown.
 */
data class CategoryJson (
    @field:JsonFieldName(value = "amount")
    val amount: Double,
    @field:JsonFieldName(value = "label")
    val label: String
)
