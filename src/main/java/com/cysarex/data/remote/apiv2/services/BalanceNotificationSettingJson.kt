/*
 * Gson body of three non-null booleans keyed coach_feed, email and push_notification, settable
 * only at construction.
 */
package com.cysarex.data.remote.apiv2.services

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BalanceNotificationSettingJson (
    @SerializedName("coach_feed") private val coachFeed: Boolean,
    @SerializedName("email") private val email: Boolean,
    @SerializedName("push_notification") private val pushNotification: Boolean
)
