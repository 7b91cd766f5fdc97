package com.cyrotia.network.model.notification

import am.c_2

/**
 * All three fields are non-null, unlike the nullable fields in AccountSettingJson. The threshold
 * is a Double.
 */
data class BalanceAccountSetting(
    @c_2("account_id") val accountId: Long,
    @c_2("overdraft_shield_active") val overdraftActivated: Boolean,
    @c_2("overdraft_shield_threshold") val overdraftThreshold: Double
)
