/*
 * Carries an archived opportunity's name and the reason text, mapped from JSON keys by Gson.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpportunityArchivedJson(
    @field:SerializedName("reason")
    val reason: String,
    @field:SerializedName("opp_name")
    val oppName: String,
)
