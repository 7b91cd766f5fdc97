/*
 * Holds one limit record read from JSON, tied by budgetId and categoryId to a budget and a
 * category, with a floating-point amount.
 */
package com.cyrotia.network.dto.budget

import com.google.gson.annotations.SerializedName
import kotlinx.datetime.Instant

data class BudgetLimitJson(
    @SerializedName("id") val id: Long,
    @SerializedName("category_id") val categoryId: Long,
    @SerializedName("budget_id") val budgetId: Long,
    @SerializedName("amount") val amount: Double,
    @SerializedName("active") val active: Boolean,
    @SerializedName("deleted") val deleted: Boolean,
    @SerializedName("last_update_date") val updatedAt: Instant
)
