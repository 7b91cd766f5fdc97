package com.cysarex.data.repository

import am.JsonField

import androidx.annotation.Keep

import com.cysarex.utils.date.BkDateTime

/**
 * DTO for a subscription entry.
 */
@Keep
data class SubscriptionsJson(
    @JsonField("id") val id: Long,
    @JsonField("label") val label: String,
    @JsonField("frequency") val frequency: String,
    @JsonField("is_deleted") val isDeleted: Boolean,
    @JsonField("is_ended") val isEnded: Boolean,
    @JsonField("ended_at") val endedAt: BkDateTime?,
)
