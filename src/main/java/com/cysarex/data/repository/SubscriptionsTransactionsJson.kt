package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * DTO linking a transaction to a subscription.
 */
@Keep
data class SubscriptionsTransactionsJson(
    @SerializedName("transaction_id") val id: Long,
    @SerializedName("subscription_id") val subscriptionId: Long,
    @SerializedName("is_deleted") val isDeleted: Boolean,
)
