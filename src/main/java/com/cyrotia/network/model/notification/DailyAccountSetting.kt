/*
 * Pairs an account id with whether that account's daily notification is on.
 */
package com.cyrotia.network.model.notification

import com.google.gson.annotations.SerializedName

data class DailyAccountSetting (
    @SerializedName("account_id") val accountId: Long,
    @SerializedName("daily_notification") val isDailyNotification: Boolean
)
