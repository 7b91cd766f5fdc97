/*
 * Holds three independent flags (mail, push, show balances) as an immutable value, converts them
 * to the store's RDailyNotificationSetting record, and maps the two channel flags to and from
 * NotificationMethods.
 */
package com.cysarex.data.entity

import app.billing.store.RDailyNotificationSetting

class DailyNotificationSetting(
    val isMail: Boolean = false,
    val isPush: Boolean = false,
    val isShowBalancesEnabled: Boolean = false
) {
    /**
     * Feed is always false because this class has no feed flag, so a value read here and passed
     * back to withNotificationMethods loses any feed choice.
     */
    val notificationMethods: NotificationMethods
        get() = NotificationMethods(feed = false, mail = isMail, push = isPush)

    /**
     * Every conversion writes id 0L, so the record never carries an id taken from this object.
     */
    fun toDailyNotificationData(): RDailyNotificationSetting =
        RDailyNotificationSetting(
            id = 0L,
            isMail = isMail,
            isPush = isPush,
            isShowBalancesEnabled = isShowBalancesEnabled
        )

    /**
     * Returns a new instance: mail and push come from the argument, its feed value is ignored, and
     * isShowBalancesEnabled is kept from this one.
     */
    fun withNotificationMethods(notificationMethods: NotificationMethods): DailyNotificationSetting =
        DailyNotificationSetting(
            isMail = notificationMethods.mail,
            isPush = notificationMethods.push,
            isShowBalancesEnabled = isShowBalancesEnabled
        )

    override fun toString(): String =
        "DailyNotificationSetting(mail=$isMail, push=$isPush, " +
            "isShowBalancesEnabled=$isShowBalancesEnabled)"

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is DailyNotificationSetting -> false
        isMail != other.isMail -> false
        isPush != other.isPush -> false
        isShowBalancesEnabled != other.isShowBalancesEnabled -> false
        else -> true
    }

    override fun hashCode(): Int =
        ((isMail.hashCode() * 31 + isPush.hashCode()) * 31 + isShowBalancesEnabled.hashCode())
}
