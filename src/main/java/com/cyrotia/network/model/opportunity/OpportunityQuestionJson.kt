/*
 * Gson maps a JSON object's type, title, subtitle and url keys onto these four string fields.
 */
package com.cyrotia.network.model.opportunity

import com.google.gson.annotations.SerializedName

data class OpportunityQuestionJson(
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("url") val url: String,
)
