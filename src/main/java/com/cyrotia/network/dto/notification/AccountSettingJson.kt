package com.cyrotia.network.dto.notification

import serialization.JsonFieldName

/**
 * Only accountId is required; each threshold and flag may be null. Kotlin names differ from the
 * wire keys, such as overdraftEnable for overdraft_shield_active.
 */
data class AccountSettingJson constructor(
    @field:JsonFieldName("account_id")
    val accountId: Long,

    @field:JsonFieldName("max_threshold")
    val maxThreshold: Double?,

    @field:JsonFieldName("min_threshold")
    val minThreshold: Double?,

    @field:JsonFieldName("daily_notification")
    val dailyNotification: Boolean?,

    @field:JsonFieldName("overdraft_shield_active")
    val overdraftEnable: Boolean?,

    @field:JsonFieldName("overdraft_shield_threshold")
    val overdraftAmount: Int?,
)
