/*
 * Optional CTA target; toEntity reads it through cta?.target?, so a missing cta or target leaves
 * all three values null.
 */
package com.cysarex.data.remote.apiv2.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpportunityTargetJson(
    @SerializedName("type") val type: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("url") val url: String?,
)
