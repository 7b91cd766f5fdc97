/*
 * Gson-mapped optimization metadata with one nullable field, the "vertical" string.
 */
package com.cysarex.data.remote.apiv2.json.transaction

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class OptimizationMetadata(
    @SerializedName("vertical") val vertical: String?
)
