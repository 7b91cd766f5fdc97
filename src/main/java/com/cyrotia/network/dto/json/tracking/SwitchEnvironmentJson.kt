package com.cyrotia.network.dto.json.tracking

import serialization.JsonFieldName

/**
 * Both fields are private, so they are only read through JSON serialization, not by Kotlin
 * callers.
 */
data class SwitchEnvironmentJson(
    @JsonFieldName("from")
    private val from: String?,
    @JsonFieldName("to")
    private val to: String?
)
