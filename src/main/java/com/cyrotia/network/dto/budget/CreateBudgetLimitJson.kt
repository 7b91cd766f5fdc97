package com.cyrotia.network.dto.budget

import serialization.JsonFieldName

/**
 * Request body naming the budget and category for a new limit; it carries no amount.
 */
data class CreateBudgetLimitJson(
    @JsonFieldName("budget_id") val budgetId: Long,
    @JsonFieldName("category_id") val categoryId: Long
)
