/*
 * Gson body of three non-null booleans keyed email, push_notification and show_balances, settable
 * only at construction.
 */
package com.cysarex.data.remote.apiv2.services

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class DailyNotificationSettingJson (
    @SerializedName("email") private val email: Boolean,
    @SerializedName("push_notification") private val pushNotification: Boolean,
    @SerializedName("show_balances") private val showBalances: Boolean
)
