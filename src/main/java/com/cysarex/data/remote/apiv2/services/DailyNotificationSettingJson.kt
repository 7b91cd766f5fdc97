package com.cysarex.data.remote.apiv2.services

import am.c_2
import androidx.annotation.Keep

/**
 * Sends all three flags in every request, with no partial update.
 */
@Keep
data class DailyNotificationSettingJson (
    @c_2("email") private val email: Boolean,
    @c_2("push_notification") private val pushNotification: Boolean,
    @c_2("show_balances") private val showBalances: Boolean
)
