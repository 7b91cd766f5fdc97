package com.cysarex.data.remote.apiv2.json

import am.c_2
import androidx.annotation.Keep
import com.cysarex.data.entity.OpportunityCtaType

/**
 * Every field is nullable, so a payload may omit any of them, including type and target.
 */
@Keep
data class OpportunityCtaJson(
    @field:c_2("type") val type: OpportunityCtaType?,
    @field:c_2("url") val url: String?,
    @field:c_2("target") val target: OpportunityTargetJson?,
    @field:c_2("webview_illustrated") val webViewIllustrated: Boolean?,
)
