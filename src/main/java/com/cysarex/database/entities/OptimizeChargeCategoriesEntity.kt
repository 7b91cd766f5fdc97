/*
 * Pairs a text label with an amount that can be changed; kotlinx-serializable.
 */
package com.cysarex.database.entities

import kotlinx.serialization.Serializable

const val OPTIMIZE_CHARGE_CATEGORIES_TABLE_NAME = "optimize_charge_categories"

@Serializable
data class OptimizeChargeCategoriesEntity(
    var amount: Double,
    val label: String
)
