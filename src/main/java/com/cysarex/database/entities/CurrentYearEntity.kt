/*
 * Stores one row per year with its per-category charge breakdown and overall total.
 */
package com.cysarex.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Entity(
 tableName = CURRENT_YEAR_TABLE_NAME,
)
/**
 * Lets the whole row, category list included, be encoded with kotlinx.serialization.
 */
@Serializable
data class CurrentYearEntity (
 @PrimaryKey
 var year: Int,
 val categories: MutableList<OptimizeChargeCategoriesEntity>,
 val total: Double,
)
const val CURRENT_YEAR_TABLE_NAME = "current_year"
