/*
 * Holds one account's alert settings under the snake_case JSON keys Gson uses; every field except
 * the account id is nullable, so a key missing from the JSON stays null.
 */
package com.cyrotia.network.model.notification

import com.google.gson.annotations.SerializedName

/**
 * All properties are private, so other Kotlin code cannot read them directly; Gson reads and
 * writes them by reflection.
 */
data class AccountSettingJson(
    @SerializedName("account_id")
    private val accountId: Long,

    @SerializedName("max_threshold")
    private val maxThreshold: Double?,

    @SerializedName("min_threshold")
    private val minThreshold: Double?,

    @SerializedName("daily_notification")
    private val dailyNotification: Boolean?,

    @SerializedName("overdraft_shield_active")
    private val overdraftEnable:Boolean?,

    @SerializedName("overdraft_shield_threshold")
    private val overdraftAmount:Int?
)
