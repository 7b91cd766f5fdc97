/*
 * Gson tracking payload pairing a nullable feature string with a nullable range string.
 */
package com.cyrotia.network.dto.json.tracking

import com.google.gson.annotations.SerializedName

data class UserChangedTimeRangeJson(
    @SerializedName("feature")
    val feature: String?,
    @SerializedName("range")
    val range: String?
)
