package com.cyrotia.network.dto.feed

import androidx.annotation.Keep
import serialization.JsonFieldName

/**
 * Label and value default to empty strings when the key is absent.
 */
@Keep
data class CardDataJson(
    @JsonFieldName("label")
    var label: String = "",
    @JsonFieldName("value")
    var value: String = "")
