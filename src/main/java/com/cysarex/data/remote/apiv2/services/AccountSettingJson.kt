/*
 * Per-account settings body for Gson, with presets that each set the account id and exactly one
 * setting, leaving every other field null.
 */
package com.cysarex.data.remote.apiv2.services

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

import kotlin.jvm.JvmStatic

/**
 * Properties are private, so Kotlin callers can't read them back; the overdraft pair can be set
 * only through this constructor, since no preset fills it.
 */
@Keep
data class AccountSettingJson(
    @SerializedName("account_id") private val accountId: Long,
    @SerializedName("max_threshold") private val maxThreshold: Double?,
    @SerializedName("min_threshold") private val minThreshold: Double?,
    @SerializedName("daily_notification") private val dailyNotification: Boolean?,
    @SerializedName("overdraft_shield_active") private val overdraftEnable: Boolean?,
    @SerializedName("overdraft_shield_threshold") private val overdraftAmount: Int?
) {

    object AccountSettingPresets {

        @JvmStatic
        fun withDailyNotification(accountId: Long, dailyNotification: Boolean) = AccountSettingJson(
            accountId,
            maxThreshold = null,
            minThreshold = null,
            dailyNotification = dailyNotification,
            overdraftEnable = null,
            overdraftAmount = null
        )


        /**
         * Sends -1.0 as the minimum threshold, so withMinThreshold(id, -1.0) builds an object
         * equal to this one; disableMaxThreshold mirrors this for the maximum.
         */
        @JvmStatic
        fun disableMinThreshold(accountId: Long) = AccountSettingJson(
            accountId,
            maxThreshold = null,
            minThreshold = -1.0,
            dailyNotification = null,
            overdraftEnable = null,
            overdraftAmount = null
        )

        @JvmStatic
        fun disableMaxThreshold(accountId: Long) = AccountSettingJson(
            accountId,
            maxThreshold = -1.0,
            minThreshold = null,
            dailyNotification = null,
            overdraftEnable = null,
            overdraftAmount = null
        )

        /**
         * Example: withMinThreshold(7, 50.0) gives accountId 7, minThreshold 50.0 and all other
         * fields null.
         */
        @JvmStatic
        fun withMinThreshold(accountId: Long, amount: Double) = AccountSettingJson(
            accountId,
            maxThreshold = null,
            minThreshold = amount,
            dailyNotification = null,
            overdraftEnable = null,
            overdraftAmount = null
        )

        @JvmStatic
        fun withMaxThreshold(accountId: Long, amount: Double) = AccountSettingJson(
            accountId,
            maxThreshold = amount,
            minThreshold = null,
            dailyNotification = null,
            overdraftEnable = null,
            overdraftAmount = null
        )
    }
}
