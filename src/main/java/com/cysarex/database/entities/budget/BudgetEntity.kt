package com.cysarex.database.entities.budget

import kotlinx.datetime.Instant

/**
 * @param id is the id of budget
 * @param accountsIds list of accounts ids budget refers to
 * @param deleted when the budget is no longer active
 */
data class BudgetEntity(
        val id: Long,
        val accountsIds: List<Long>,
        val updatedAt: Instant,
        val deleted: Boolean
)
