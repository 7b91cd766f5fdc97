package com.cyrotia.network.dto.notification

import serialization.SerializedKey

/**
 * Whether one account gets the daily notification, keyed by account_id.
 */
data class DailyAccountSetting(
    @SerializedKey("account_id")
    val accountId: Long,
    @SerializedKey("daily_notification")
    val isDailyNotification: Boolean
)
