package com.cyrotia.network.dto.notification

import com.google.gson.annotations.SerializedName

/**
 * Transaction alert channels and thresholds; a threshold may be absent in the JSON.
 */
data class TransactionNotificationSettingJson(
    @SerializedName("coach_feed")
    val coachFeed: Boolean,
    @SerializedName("email")
    val email: Boolean,
    @SerializedName("push_notification")
    val pushNotification: Boolean,
    @SerializedName("debit_threshold")
    val debitThreshold: Double?,
    @SerializedName("debit_activated")
    val debitActivated: Boolean,
    @SerializedName("credit_threshold")
    val creditThreshold: Double?,
    @SerializedName("credit_activated")
    val creditActivated: Boolean,
)
