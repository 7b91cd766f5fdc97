package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.cysarex.utils.date.BkDateTime

/**
 * DTO for a subscription entry.
 */
@Keep
data class SubscriptionsJson(
    @SerializedName("id") val id: Long,
    @SerializedName("label") val label: String,
    @SerializedName("frequency") val frequency: String,
    @SerializedName("is_deleted") val isDeleted: Boolean,
    @SerializedName("is_ended") val isEnded: Boolean,
    @SerializedName("ended_at") val endedAt: BkDateTime?,
    @SerializedName("keywords") val keywords: List<SubscriptionKeywordJson>? = null,
)
