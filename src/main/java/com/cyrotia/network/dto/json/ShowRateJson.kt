package com.cyrotia.network.dto.json

import com.google.gson.annotations.SerializedName

/**
 * Whether the rating prompt should be shown.
 */
data class ShowRateJson(
    @SerializedName("show")
    val value: Boolean,
)
