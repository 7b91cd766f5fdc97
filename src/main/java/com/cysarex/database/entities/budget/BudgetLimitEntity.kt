package com.cysarex.database.entities.budget

import kotlinx.datetime.Instant

/**
 * @param id is a unic id
 * @param budgetId describes at which budget the limit refers to
 * @param categoryId describes which category for this limit
 * @param amount describes the limit of money deposit in expense for this category
 * @param isActive describes is the limit is active
 * @param lastUpdate describes the time of the last update
 */
data class BudgetLimitEntity(
    val id: Long,
    val budgetId: Long,
    val categoryId: Long,
    val amount: Double,
    val isActive: Boolean,
    val lastUpdate: Instant
)
