/*
 * Partial-update request body for a subscription: every field defaults to null, so callers set
 * only the fields they change.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.cysarex.utils.date.BkDateTime

/**
 * Besides account, frequency and label changes, this body can end a subscription through isEnded
 * and endedAt, delete it through isDeleted, and send both include and exclude transaction lists.
 */
@Keep
data class EditSubscriptionJson(
    @SerializedName("account_id")
    val accountId: Long? = null,
    @SerializedName("frequency")
    val frequency: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("is_ended")
    val isEnded: Boolean? = null,
    @SerializedName("ended_at")
    val endedAt: BkDateTime? = null,
    @SerializedName("include")
    val include: List<IncludeExcludeTransactionJson>? = null,
    @SerializedName("exclude")
    val exclude: List<IncludeExcludeTransactionJson>? = null,
    @SerializedName("is_deleted")
    val isDeleted: Boolean? = null,
)
