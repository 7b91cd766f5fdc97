/*
 * Pairs a feature name with an optional string value that may be null.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FeatureJson(
    @SerializedName("name")
    val name: String,

    @SerializedName("value")
    val value: String?
)
