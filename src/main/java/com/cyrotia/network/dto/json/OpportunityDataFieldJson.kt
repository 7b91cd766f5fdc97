/*
 * Gson reads a labelled value, with an optional image URL, from JSON into this holder.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpportunityDataFieldJson(
    @SerializedName("label") val label: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("value") val value: String?,
)
