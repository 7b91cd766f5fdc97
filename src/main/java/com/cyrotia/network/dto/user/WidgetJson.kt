package com.cyrotia.network.dto.user

import androidx.annotation.Keep
import serialization.JsonFieldName

@Keep
data class WidgetJson(
    @field:JsonFieldName("id")
    val id: String,
    @field:JsonFieldName("position")
    val position: Int
)
