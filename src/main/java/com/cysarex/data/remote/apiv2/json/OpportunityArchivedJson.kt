package com.cysarex.data.remote.apiv2.json

import am.JsonName
import androidx.annotation.Keep

/**
 * Carries the "reason" and "opp_name" strings verbatim from the JSON.
 */
@Keep
internal data class OpportunityArchivedJson(
    @JsonName("reason")
    val reason: String,
    @JsonName("opp_name")
    val oppName: String
)
