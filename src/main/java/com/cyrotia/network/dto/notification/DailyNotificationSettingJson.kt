package com.cyrotia.network.dto.notification

import serialization.JsonFieldName

/**
 * Same shape as the balance settings plus show_balances; Kotlin names carry an "is" prefix while
 * the JSON keys do not.
 */
data class DailyNotificationSettingJson(
    @field:JsonFieldName("coach_feed")
    val isCoachFeed: Boolean,

    @field:JsonFieldName("email")
    val isEmail: Boolean,

    @field:JsonFieldName("show_balances")
    val isShowBalances: Boolean,

    @field:JsonFieldName("push_notification")
    val isPushNotification: Boolean,

    @field:JsonFieldName("account_settings")
    val accountSettings: List<AccountSettingJson>? = null
)
