/*
 * User settings as the server sends them. Several properties differ from their keys: currency
 * fills defaultCurrencyCode, and month_start_day fills budgetStartingDay.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

data class UserSettingsJson(
    @SerializedName("hide_internal_transfers")
    val isHideInternalTransfer: Boolean,
    @SerializedName("move_wages_next_month")
    val isMoveWagesNextMonth: Boolean,
    @SerializedName("currency")
    val defaultCurrencyCode: String,
    @SerializedName("override_currency")
    val isOverrideCurrency: Boolean,
    @SerializedName("mixpanel_id")
    val mixpanelId: String,
    @SerializedName("month_start_day")
    val budgetStartingDay: Int,
)
