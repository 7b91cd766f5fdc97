/*
 * Holds one budget as JSON, with its account ids, its per-category limits, a deletion flag and an
 * update time; each @SerialName gives the key.
 */
package com.cyrotia.network.model.budget

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName

data class BudgetJson(
    @SerialName("id") val id: Long,
    @SerialName("account_ids") val accountIds: List<Long>,
    @SerialName("deleted") val deleted: Boolean,
    @SerialName("limits") val limits: List<BudgetLimitJson>,
    @SerialName("last_update_date") val updatedAt: Instant,
    @SerialName("space_uuid") val spaceUuid: String?,
)
