/*
 * Pairs a budget id with a category id; it carries no amount or active flag.
 */
package com.cyrotia.network.model.budget

import kotlinx.serialization.SerialName

data class CreateBudgetLimitJson(
    @SerialName("budget_id") val budgetId: Long,
    @SerialName("category_id") val categoryId: Long,
)
