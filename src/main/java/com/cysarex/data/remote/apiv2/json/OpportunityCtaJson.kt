/*
 * Gson-mapped call-to-action for an opportunity: a type, a URL, a nested target object and a
 * web-view flag, each nullable so any key may be absent.
 */
package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.cysarex.data.entity.OpportunityCtaType

/**
 * The nested target is mapped through OpportunityTargetJson's own SerializedName keys.
 */
@Keep
data class OpportunityCtaJson(
    @field:SerializedName("type") val type: OpportunityCtaType?,
    @field:SerializedName("url") val url: String?,
    @field:SerializedName("target") val target: OpportunityTargetJson?,
    @field:SerializedName("webview_illustrated") val webViewIllustrated: Boolean?,
)
