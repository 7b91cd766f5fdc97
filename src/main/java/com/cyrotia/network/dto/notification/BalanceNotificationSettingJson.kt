package com.cyrotia.network.dto.notification

import serialization.JsonFieldName

/**
 * The three channel flags are non-null; accountSettings defaults to null, so an absent key yields
 * null rather than an empty list.
 */
data class BalanceNotificationSettingJson(
    @field:JsonFieldName("coach_feed")
    val coachFeed: Boolean,

    @field:JsonFieldName("email")
    val email: Boolean,

    @field:JsonFieldName("push_notification")
    val pushNotification: Boolean,

    @field:JsonFieldName("account_settings")
    val accountSettings: List<AccountSettingJson>? = null
)
