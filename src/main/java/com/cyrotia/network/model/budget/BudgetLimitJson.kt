/*
 * Holds one spending limit, tied to a category and to its parent budget by budgetId; each
 * @SerialName gives the JSON key.
 */
package com.cyrotia.network.model.budget

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName

data class BudgetLimitJson(
    @SerialName("id") val id: Long,
    @SerialName("category_id") val categoryId: Long,
    @SerialName("budget_id") val budgetId: Long,
    @SerialName("amount") val amount: Double,
    @SerialName("active") val active: Boolean,
    @SerialName("deleted") val deleted: Boolean,
    @SerialName("last_update_date") val updatedAt: Instant,
)
