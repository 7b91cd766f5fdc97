/*
 * Holds only the account ids for a new budget, keyed account_ids.
 */
package com.cyrotia.network.model.budget

import kotlinx.serialization.SerialName

data class CreateBudgetJson(
    @SerialName("account_ids") private val accountIds: List<Long>,
)
