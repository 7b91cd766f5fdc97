/*
 * Holds one budget read from JSON, with its account ids and nested limit records, each property
 * bound to the snake_case key in its annotation.
 */
package com.cyrotia.network.dto.budget

import com.google.gson.annotations.SerializedName
import kotlinx.datetime.Instant

data class BudgetJson(
    @SerializedName("id") val id: Long,
    @SerializedName("account_ids") val accountIds: List<Long>,
    @SerializedName("deleted") val deleted: Boolean,
    @SerializedName("limits") val limits: List<BudgetLimitJson>,
    @SerializedName("last_update_date") val updatedAt: Instant,
    @SerializedName("space_uuid") val spaceUuid: String?
)
