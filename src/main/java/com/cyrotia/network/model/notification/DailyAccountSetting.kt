package com.cyrotia.network.model.notification

import am.c_2

/**
 * Both fields are required and non-null.
 */
data class DailyAccountSetting (
    @c_2("account_id") val accountId: Long,
    @c_2("daily_notification") val isDailyNotification: Boolean
)
