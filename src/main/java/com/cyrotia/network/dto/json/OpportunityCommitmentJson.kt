package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

/**
 * Every field is nullable, so callers must handle each one missing. Note that nb_of_days_remaining
 * arrives as a String, not a number.
 */
@Keep
data class OpportunityCommitmentJson(
    @field:c_2("date")
    val date: String?,
    @field:c_2("type")
    val type: String?,
    @field:c_2("nb_of_days_remaining")
    val nbOfDaysRemaining: String?,
    @field:c_2("is_still_engaged")
    val isStillEngaged: Boolean?,
)
