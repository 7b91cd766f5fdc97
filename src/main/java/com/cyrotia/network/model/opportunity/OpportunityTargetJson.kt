/*
 * Gson fills these three strings from the JSON keys type, text and url.
 */
package com.cyrotia.network.model.opportunity

import com.google.gson.annotations.SerializedName

data class OpportunityTargetJson(
    @SerializedName("type") val type: String,
    @SerializedName("text") val text: String,
    @SerializedName("url") val url: String,
)
