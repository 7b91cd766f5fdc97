/*
 * Gson body: features keyed twice by strings down to boolean flags.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

data class UserProfileSettingsInputJson(
    @SerializedName("features")
    val features: Map<String, Map<String, Boolean>>,
)
