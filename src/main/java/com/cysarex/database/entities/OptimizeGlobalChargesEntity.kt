/*
 * Holds current-year and last-month charge values; only currentYear can be reassigned.
 */
package com.cysarex.database.entities

const val OPTIMIZE_GLOBAL_CHARGES_TABLE_NAME = "optimize_global_charges"

data class OptimizeGlobalChargesEntity(
    var currentYear: CurrentYearEntity,
    val lastMonth: LastMonthEntity,
)
