package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

@Keep
data class OpportunityQuestionJson(
    @c_2("type") val type: String?,
    @c_2("title") val title: String?,
    @c_2("subtitle") val subtitle: String?,
    @c_2("url") val url: String?,
)
