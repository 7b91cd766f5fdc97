package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

@Keep
data class OpportunityDataFieldJson(
    @c_2("label") val label: String?,
    @c_2("image_url") val imageUrl: String?,
    @c_2("value") val value: String?,
)
