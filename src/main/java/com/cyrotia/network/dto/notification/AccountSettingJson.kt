/*
 * Holds the notification settings for one account, exchanged as JSON through Gson and used by both
 * the balance and the daily setting payloads.
 */
package com.cyrotia.network.dto.notification

import com.google.gson.annotations.SerializedName

/**
 * Only accountId is non-nullable. overdraftEnable and overdraftAmount carry the
 * "overdraft_shield_active" and "overdraft_shield_threshold" keys.
 */
data class AccountSettingJson constructor(
    @field:SerializedName("account_id")
    val accountId: Long,

    @field:SerializedName("max_threshold")
    val maxThreshold: Double?,

    @field:SerializedName("min_threshold")
    val minThreshold: Double?,

    @field:SerializedName("daily_notification")
    val dailyNotification: Boolean?,

    @field:SerializedName("overdraft_shield_active")
    val overdraftEnable: Boolean?,

    @field:SerializedName("overdraft_shield_threshold")
    val overdraftAmount: Int?,
)
