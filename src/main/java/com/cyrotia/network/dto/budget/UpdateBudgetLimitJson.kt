package com.cyrotia.network.dto.budget

import serialization.JsonFieldName

/**
 * Request body for changing a limit; the key is "activated", unlike "active" in BudgetLimitJson.
 */
data class UpdateBudgetLimitJson(
    @JsonFieldName("amount") val amount: Double,
    @JsonFieldName("activated") val activated: Boolean
)
