package com.cyrotia.network.dto.json.goal

import com.google.gson.annotations.SerializedName

/**
 * The savings goal: monthly income, goal type, its spending breakdown and the gauge thresholds.
 */
data class NorsaRaJson(
    @SerializedName("monthly_income")
    val monthlyIncome: Double?,
    @SerializedName("type")
    val goalType: String?,
    @SerializedName("breakdown")
    val goalBreakDownList: List<GoalBreakDownJson>?,
    @SerializedName("gauge_spending_thresholds")
    val goalGaugeSpendingThresholds: List<GoalGaugeSpendingThresholdJson>?,
)
