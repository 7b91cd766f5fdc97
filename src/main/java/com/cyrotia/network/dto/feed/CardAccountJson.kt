package com.cyrotia.network.dto.feed

import androidx.annotation.Keep
import serialization.JsonFieldName

/**
 * All fields default to zero, so an absent key reads as 0.
 */
@Keep
data class CardAccountJson(
    @JsonFieldName("id")
    var accountId: Long = 0,
    @JsonFieldName("amount")
    var amount: Double = 0.0,
    @JsonFieldName("delta")
    var delta: Double = 0.0
)
