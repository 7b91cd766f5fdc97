/*
 * Request body setting a limit's amount and on/off state; the state goes under key activated, not
 * the active key used when reading.
 */
package com.cyrotia.network.dto.budget

import com.google.gson.annotations.SerializedName

data class UpdateBudgetLimitJson(
    @SerializedName("amount") val amount: Double,
    @SerializedName("activated") val activated: Boolean
)
