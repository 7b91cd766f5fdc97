/*
 * Request body pairing a budget id with a category id to create a limit; it carries no amount.
 */
package com.cyrotia.network.dto.budget

import com.google.gson.annotations.SerializedName

data class CreateBudgetLimitJson(
    @SerializedName("budget_id") val budgetId: Long,
    @SerializedName("category_id") val categoryId: Long
)
