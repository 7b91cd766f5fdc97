/*
 * Gson-mapped flag for one account id telling whether daily notifications are on.
 */
package com.cyrotia.network.dto.notification

import com.google.gson.annotations.SerializedName

data class DailyAccountSetting(
    @SerializedName("account_id")
    val accountId: Long,
    @SerializedName("daily_notification")
    val isDailyNotification: Boolean
)
