/*
 * Carries a limit's new amount and its flag, whose key is activated rather than active.
 */
package com.cyrotia.network.model.budget

import kotlinx.serialization.SerialName

data class UpdateBudgetLimitJson(
    @SerialName("amount") val amount: Double,
    @SerialName("activated") val activated: Boolean,
)
