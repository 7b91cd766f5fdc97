package com.cyrotia.network.dto.budget

import serialization.JsonFieldName
import kotlinx.datetime.Instant

/**
 * One limit of a budget, tied to it by budgetId and to a category by categoryId; amount is a
 * Double, so it is not exact decimal money.
 */
data class BudgetLimitJson(
    @JsonFieldName("id") val id: Long,
    @JsonFieldName("category_id") val categoryId: Long,
    @JsonFieldName("budget_id") val budgetId: Long,
    @JsonFieldName("amount") val amount: Double,
    @JsonFieldName("active") val active: Boolean,
    @JsonFieldName("deleted") val deleted: Boolean,
    @JsonFieldName("last_update_date") val updatedAt: Instant
)
