package com.cysarex.database.entities

import kotlinx.serialization.Serializable

/**
 * The charges of the last month, kept in the optimize_charges table; serializable because the
 * bank charges list that holds it is stored as JSON.
 */
@Serializable
data class LastMonthEntity(
    val amount: Double,
    val month: String
)
