/*
 * Gson-mapped image reference pairing a URL with a background colour, both kept as raw strings
 * under snake_case keys.
 */
package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class OpportunityImageJson(
    @field:SerializedName("url") val url: String,
    @field:SerializedName("background_color") val backgroundColor: String,
)
