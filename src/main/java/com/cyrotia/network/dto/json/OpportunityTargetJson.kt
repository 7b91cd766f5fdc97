/*
 * Gson builds this holder from the JSON object under the target key of an opportunity
 * call-to-action.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpportunityTargetJson(
    @SerializedName("type") val type: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("url") val url: String?,
)
