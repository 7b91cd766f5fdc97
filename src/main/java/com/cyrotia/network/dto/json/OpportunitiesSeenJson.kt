package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

/**
 * Field names follow their JSON keys; from is read as a plain String with no format check.
 */
@Keep
data class OpportunitiesSeenJson(
    @field:c_2("nb_new_opp")
    val nbNewOpp: Int,
    @field:c_2("nb_opp")
    val nbOpp: Int,
    @field:c_2("from")
    val from: String,
)
