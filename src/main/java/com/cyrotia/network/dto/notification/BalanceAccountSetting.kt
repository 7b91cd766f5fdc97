package com.cyrotia.network.dto.notification

import serialization.SerializedKey

/**
 * Account-level overdraft settings; each field is read from the snake_case key named in its
 * annotation.
 */
data class BalanceAccountSetting(
    @SerializedKey("account_id")
    val accountId: Long,
    @SerializedKey("overdraft_shield_active")
    val overdraftActivated: Boolean,
    @SerializedKey("overdraft_shield_threshold")
    val overdraftThreshold: Double
)
