/*
 * Holds commitment details nested under OpportunityBillingJson's commitment key; every field is
 * nullable, and the remaining-days count is typed as a string.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpportunityCommitmentJson(
    @field:SerializedName("date")
    val date: String?,
    @field:SerializedName("type")
    val type: String?,
    @field:SerializedName("nb_of_days_remaining")
    val nbOfDaysRemaining: String?,
    @field:SerializedName("is_still_engaged")
    val isStillEngaged: Boolean?,
)
