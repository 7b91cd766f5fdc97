/*
 * Gson-mapped overdraft shield settings for one account: whether the shield is active, and its
 * threshold as a Double.
 */
package com.cyrotia.network.dto.notification

import com.google.gson.annotations.SerializedName

data class BalanceAccountSetting(
    @SerializedName("account_id")
    val accountId: Long,
    @SerializedName("overdraft_shield_active")
    val overdraftActivated: Boolean,
    @SerializedName("overdraft_shield_threshold")
    val overdraftThreshold: Double
)
