package com.cyrotia.network.model.notification

import am.c_2

/**
 * accountSettings defaults to null when a caller omits it, so null and an empty list are distinct
 * values and compare unequal.
 */
data class BalanceNotificationSettingJson(
    @c_2("coach_feed") val coachFeed: Boolean,
    @c_2("email") val email: Boolean,
    @c_2("push_notification") val pushNotification: Boolean,
    @c_2("account_settings") val accountSettings: List<BalanceAccountSetting>? = null
)
