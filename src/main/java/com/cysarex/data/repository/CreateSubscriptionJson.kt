/*
 * Gson request body that creates a subscription for one account; all four fields are non-null, and
 * only an include list of transactions is sent.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class CreateSubscriptionJson(
    @SerializedName("account_id")
    val accountId: Long,
    @SerializedName("frequency")
    val frequency: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("include")
    val include: List<IncludeExcludeTransactionJson>,
)
