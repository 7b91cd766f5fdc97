package com.cysarex.data.repository

import serialization.JsonKey
import androidx.annotation.Keep
import com.cysarex.utils.date.BkDateTime

/**
 * Partial update: every field defaults to null, so a caller sets only the fields to change, for
 * example isDeleted = true alone.
 */
@Keep
data class EditSubscriptionJson(
    @JsonKey("account_id")
    val accountId: Long? = null,
    @JsonKey("frequency")
    val frequency: String? = null,
    @JsonKey("label")
    val label: String? = null,
    @JsonKey("is_ended")
    val isEnded: Boolean? = null,
    @JsonKey("ended_at")
    val endedAt: BkDateTime? = null,
    @JsonKey("include")
    val include: List<IncludeExcludeTransactionJson>? = null,
    @JsonKey("exclude")
    val exclude: List<IncludeExcludeTransactionJson>? = null,
    @JsonKey("is_deleted")
    val isDeleted: Boolean? = null,
)
