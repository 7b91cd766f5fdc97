/*
 * Holds one account's overdraft shield switch and threshold, keyed for Gson.
 */
package com.cyrotia.network.model.notification

import com.google.gson.annotations.SerializedName

data class BalanceAccountSetting(
    @SerializedName("account_id") val accountId: Long,
    @SerializedName("overdraft_shield_active") val overdraftActivated: Boolean,
    @SerializedName("overdraft_shield_threshold") val overdraftThreshold: Double
)
