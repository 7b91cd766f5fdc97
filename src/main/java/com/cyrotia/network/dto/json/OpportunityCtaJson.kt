package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

@Keep
data class OpportunityCtaJson(
    @c_2("type") val type: String?,
    @c_2("url") val url: String?,
    @c_2("target") val target: OpportunityTargetJson?,
    @c_2("webview_illustrated") val webViewIllustrated: Boolean?,
)
