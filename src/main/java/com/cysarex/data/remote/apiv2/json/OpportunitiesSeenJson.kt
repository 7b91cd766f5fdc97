/*
 * Gson model for a seen-opportunities payload: new and total counts, plus a "from" string.
 */
package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
internal data class OpportunitiesSeenJson(
    @SerializedName("nb_new_opp")
    val nbNewOpp: Int,
    @SerializedName("nb_opp")
    val nbOpp: Int,
    @SerializedName("from")
    val from: String
)
