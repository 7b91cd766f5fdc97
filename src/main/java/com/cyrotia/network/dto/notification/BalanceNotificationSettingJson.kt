/*
 * Holds the balance notification preferences for JSON exchange through Gson, with per-account
 * entries as AccountSettingJson.
 */
package com.cyrotia.network.dto.notification

import com.google.gson.annotations.SerializedName

/**
 * The three channel flags are required, and accountSettings defaults to null when a constructor
 * call leaves it out.
 */
data class BalanceNotificationSettingJson(
    @field:SerializedName("coach_feed")
    val coachFeed: Boolean,

    @field:SerializedName("email")
    val email: Boolean,

    @field:SerializedName("push_notification")
    val pushNotification: Boolean,

    @field:SerializedName("account_settings")
    val accountSettings: List<AccountSettingJson>? = null
)
