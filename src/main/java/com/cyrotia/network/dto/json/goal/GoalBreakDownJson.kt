/*
 * One slice of the goal's spending breakdown: its type, amount and percentage, each of which may
 * be null.
 */
package com.cyrotia.network.dto.json.goal

import com.google.gson.annotations.SerializedName

data class GoalBreakDownJson(
    @SerializedName("type")
    val type: String?,
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("percentage")
    val percentage: Double?,
)
