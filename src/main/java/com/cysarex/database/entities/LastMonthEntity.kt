package com.cysarex.database.entities

/**
 * The charges of the last month, kept in the optimize_charges table.
 */
data class LastMonthEntity(
    val amount: Double,
    val month: String
)
