package com.cyrotia.network.model.notification

import am.c_2

/**
 * All properties are private, so callers cannot read them back; they are still used by the
 * generated equals, hashCode, toString and copy. Every field except accountId may be null. The
 * overdraft threshold is an Int here, but a Double in BalanceAccountSetting.
 */
data class AccountSettingJson(
    @c_2("account_id")
    private val accountId: Long,

    @c_2("max_threshold")
    private val maxThreshold: Double?,

    @c_2("min_threshold")
    private val minThreshold: Double?,

    @c_2("daily_notification")
    private val dailyNotification: Boolean?,

    @c_2("overdraft_shield_active")
    private val overdraftEnable:Boolean?,

    @c_2("overdraft_shield_threshold")
    private val overdraftAmount:Int?
)
