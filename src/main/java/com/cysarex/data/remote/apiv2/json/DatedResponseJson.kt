/*
 * Generic list response pairing nullable generated and updated timestamps with the resources
 * exposed through ResourcesJson; any of them may be null.
 */
package com.cysarex.data.remote.apiv2.json

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

data class DatedResponseJson<T>(

    @SerializedName("generated_at")
    val generatedAt: BkDateTime?,

    @SerializedName("updated_at")
    val updatedAt: BkDateTime?,

    @SerializedName("resources")
    override val resources: List<T>?

) : ResourcesJson<T>
