/*
 * Holds one bank's charge figures for the current year and last month, with an item id and status,
 * as a kotlinx-serializable class.
 */
package com.cysarex.database.entities

import kotlinx.serialization.Serializable

const val OPTIMIZE_BANK_CHARGES_TABLE_NAME = "optimize_bank_charges"

@Serializable
data class CalneTorChargesEntity(
    val bankId: Long,
    var currentYear: CurrentYearEntity,
    val itemId: Long,
    val lastMonth: LastMonthEntity,
    val status: String
)
