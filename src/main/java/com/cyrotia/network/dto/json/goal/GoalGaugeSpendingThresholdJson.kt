/*
 * One level of the goal's spending gauge with its upper bound; both may be null.
 */
package com.cyrotia.network.dto.json.goal

import com.google.gson.annotations.SerializedName

data class GoalGaugeSpendingThresholdJson(
    @SerializedName("level")
    val level: Int?,
    @SerializedName("upper_bound")
    val upperBound: Double?,
)
