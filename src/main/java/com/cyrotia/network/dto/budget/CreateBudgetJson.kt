package com.cyrotia.network.dto.budget

import serialization.JsonFieldName

/**
 * Request body for creating a budget; accountIds is private, so it is only reachable through
 * serialization.
 */
data class CreateBudgetJson(
    @JsonFieldName("account_ids") private val accountIds: List<Long>
)
