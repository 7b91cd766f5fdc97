/*
 * Holds one category's limit amount within a budget, with an active flag and update time; only id
 * can be reassigned.
 */
package com.cysarex.data.entity

import app.billing.store.Category
import money.Amount
import kotlinx.datetime.Instant

data class BudgetLimitInfo(var id: Long, val budgetId: Long, val category: Category, val amount: Amount, val isActive: Boolean, val lastUpdate: Instant)
