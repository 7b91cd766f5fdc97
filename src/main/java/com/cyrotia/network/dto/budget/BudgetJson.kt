package com.cyrotia.network.dto.budget

import serialization.JsonFieldName
import kotlinx.datetime.Instant

/**
 * Budget as read from the network; each property binds to the JSON key in its annotation, so
 * renaming a property is safe but changing a key is not.
 */
data class BudgetJson(
    @JsonFieldName("id") val id: Long,
    @JsonFieldName("account_ids") val accountIds: List<Long>,
    @JsonFieldName("deleted") val deleted: Boolean,
    @JsonFieldName("limits") val limits: List<BudgetLimitJson>,
    @JsonFieldName("last_update_date") val updatedAt: Instant,
    @JsonFieldName("space_uuid") val spaceUuid: String?
)
