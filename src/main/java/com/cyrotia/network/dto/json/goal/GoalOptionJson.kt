/*
 * One goal type the user can pick, with its vital and leisure spending percentages and its monthly
 * amount; every field may be null.
 */
package com.cyrotia.network.dto.json.goal

import com.google.gson.annotations.SerializedName

data class GoalOptionJson(
    @SerializedName("type")
    val type: String?,
    @SerializedName("vital_expenses_percentage")
    val vitalExpensesPercentage: Double?,
    @SerializedName("leisure_expenses_percentage")
    val leisureExpensesPercentage: Double?,
    @SerializedName("monthly_amount")
    val monthlyNorsaRa: Double?,
)
