/*
 * Request body for creating a budget; Gson still writes the private accountIds field, under key
 * account_ids.
 */
package com.cyrotia.network.dto.budget

import com.google.gson.annotations.SerializedName

data class CreateBudgetJson(
    @SerializedName("account_ids") private val accountIds: List<Long>
)
