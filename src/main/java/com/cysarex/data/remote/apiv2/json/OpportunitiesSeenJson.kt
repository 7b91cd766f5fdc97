package com.cysarex.data.remote.apiv2.json

import am.JsonName
import androidx.annotation.Keep

/**
 * Field names map snake_case keys like "nb_new_opp" to camelCase properties.
 */
@Keep
internal data class OpportunitiesSeenJson(
    @JsonName("nb_new_opp")
    val nbNewOpp: Int,
    @JsonName("nb_opp")
    val nbOpp: Int,
    @JsonName("from")
    val from: String
)
