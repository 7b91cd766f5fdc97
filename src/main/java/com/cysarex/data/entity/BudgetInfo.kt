package com.cysarex.data.entity

import sw.DateTime2

/**
 * Budget with its accounts and limits; id is the only mutable field.
 */
data class BudgetInfo (
    var id: Long,
    val accounts: List<Account2>,
    val limits: List<BudgetLimitInfo>,
    val updatedAt: DateTime2,
    val deleted: Boolean,
)
