package com.cyrotia.network.model.notification

import com.google.gson.annotations.SerializedName

/**
 * Groups the three balance-alert channel switches with an optional per-account list;
 * accountSettings defaults to null, so code building one may leave it out.
 */
data class BalanceNotificationSettingJson(
    @SerializedName("coach_feed") val coachFeed: Boolean,
    @SerializedName("email") val email: Boolean,
    @SerializedName("push_notification") val pushNotification: Boolean,
    @SerializedName("account_settings") val accountSettings: List<BalanceAccountSetting>? = null
)
