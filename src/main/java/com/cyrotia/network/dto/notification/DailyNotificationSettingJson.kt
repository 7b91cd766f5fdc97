/*
 * Holds the daily notification preferences for JSON exchange through Gson, with per-account
 * entries as AccountSettingJson.
 */
package com.cyrotia.network.dto.notification

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin properties carry an "is" prefix that their JSON keys lack. accountSettings defaults
 * to null when a constructor call leaves it out.
 */
data class DailyNotificationSettingJson(
    @field:SerializedName("coach_feed")
    val isCoachFeed: Boolean,

    @field:SerializedName("email")
    val isEmail: Boolean,

    @field:SerializedName("show_balances")
    val isShowBalances: Boolean,

    @field:SerializedName("push_notification")
    val isPushNotification: Boolean,

    @field:SerializedName("account_settings")
    val accountSettings: List<AccountSettingJson>? = null
)
