package com.cysarex.data.entity

import app.billing.store.RBalanceNotificationSetting
import com.cyrotia.network.dto.notification.BalanceNotificationSettingJson

/** The channels that alerts go out on: the activity feed, e-mail and push notifications. */
data class NotificationMethods(
    val feed: Boolean,
    val mail: Boolean,
    val push: Boolean,
) {
    /** The settings as the API takes them. */
    fun toBalanceNotificationSetting() = BalanceNotificationSettingJson(
        coachFeed = feed,
        email = mail,
        pushNotification = push,
    )

    /** The settings as they are kept locally. */
    fun toNotificationSettings() = RBalanceNotificationSetting(
        coachFeed = feed,
        email = mail,
        pushNotification = push,
    )
}
