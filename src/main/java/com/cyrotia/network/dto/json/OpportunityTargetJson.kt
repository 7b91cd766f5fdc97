package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

@Keep
data class OpportunityTargetJson(
    @c_2("type") val type: String?,
    @c_2("text") val text: String?,
    @c_2("url") val url: String?,
)
