package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

/**
 * Both fields are non-null, so every record must carry a reason and an opp_name.
 */
@Keep
data class OpportunityArchivedJson(
    @field:c_2("reason")
    val reason: String,
    @field:c_2("opp_name")
    val oppName: String,
)
