package com.cyrotia.network.dto.json.tracking

import serialization.JsonFieldName

/**
 * Both fields are nullable, so a missing "feature" or "range" still parses.
 */
data class UserChangedTimeRangeJson(
    @JsonFieldName("feature")
    val feature: String?,
    @JsonFieldName("range")
    val range: String?
)
