/*
 * Gson model for an archived opportunity, carrying its name and the reason it was archived.
 */
package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
internal data class OpportunityArchivedJson(
    @SerializedName("reason")
    val reason: String,
    @SerializedName("opp_name")
    val oppName: String
)
