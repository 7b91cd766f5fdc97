package com.cyrotia.network.dto.json.goal

import com.google.gson.annotations.SerializedName

/**
 * The goal types the user can pick from.
 */
data class BreakdownOptionsJson(
    @SerializedName("options")
    val options: List<GoalOptionJson>?,
)
