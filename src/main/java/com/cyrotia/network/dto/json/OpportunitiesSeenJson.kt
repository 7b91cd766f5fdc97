/*
 * Holds the number of new and total opportunities and a from string, parsed from JSON by Gson.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpportunitiesSeenJson(
    @field:SerializedName("nb_new_opp")
    val nbNewOpp: Int,
    @field:SerializedName("nb_opp")
    val nbOpp: Int,
    @field:SerializedName("from")
    val from: String,
)
