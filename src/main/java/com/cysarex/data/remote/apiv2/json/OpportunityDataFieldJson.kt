/*
 * Gson-mapped label, image URL and value for one data field; every property is nullable, so a
 * missing JSON key leaves null.
 */
package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class OpportunityDataFieldJson(
    @field:SerializedName("label") val label: String?,
    @field:SerializedName("image_url") val imageUrl: String?,
    @field:SerializedName("value") val value: String?,
)
