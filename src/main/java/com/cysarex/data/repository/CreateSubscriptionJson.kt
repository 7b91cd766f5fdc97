package com.cysarex.data.repository

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Body for creating a subscription; include lists the transactions bound to it and may be empty.
 */
@Keep
data class CreateSubscriptionJson(
    @JsonKey("account_id")
    val accountId: Long,
    @JsonKey("frequency")
    val frequency: String,
    @JsonKey("label")
    val label: String,
    @JsonKey("include")
    val include: List<IncludeExcludeTransactionJson>,
)
