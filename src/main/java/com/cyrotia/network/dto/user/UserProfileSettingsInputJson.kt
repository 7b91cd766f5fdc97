package com.cyrotia.network.dto.user

import serialization.JsonFieldName

/**
 * Nested map, keyed twice by strings, ending in a Boolean flag.
 */
data class UserProfileSettingsInputJson(
    @JsonFieldName("features")
    val features: Map<String, Map<String, Boolean>>,
)
