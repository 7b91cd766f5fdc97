package com.cysarex.data.remote.apiv2.services

import am.c_2
import androidx.annotation.Keep

/**
 * All three channels are required booleans, so every request sends a complete setting.
 */
@Keep
data class BalanceNotificationSettingJson (
    @c_2("coach_feed") private val coachFeed: Boolean,
    @c_2("email") private val email: Boolean,
    @c_2("push_notification") private val pushNotification: Boolean
)
