/*
 * Groups a saving's ceiling, interest rate and opening date string.
 */
package com.cysarex.database.entities

data class SavingDetailsEntity(
    val ceiling: Double,
    val interestRate: Double,
    val openingDate: String
)
