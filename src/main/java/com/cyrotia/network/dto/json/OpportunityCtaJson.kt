/*
 * Gson fills this holder from a call-to-action JSON object, including its nested target object.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves its field null.
 */
@Keep
data class OpportunityCtaJson(
    @SerializedName("type") val type: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("target") val target: OpportunityTargetJson?,
    @SerializedName("webview_illustrated") val webViewIllustrated: Boolean?,
)
