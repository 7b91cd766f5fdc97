/*
 * A budget's accounts, limits, update instant and deleted flag; only id is mutable.
 */
package com.cysarex.data.entity

import kotlinx.datetime.Instant

data class BudgetInfo (
    var id: Long,
    val accounts: List<Account2>,
    val limits: List<BudgetLimitInfo>,
    val updatedAt: Instant,
    val deleted: Boolean,
)
