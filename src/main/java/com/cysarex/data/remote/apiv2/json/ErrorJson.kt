/*
 * Error payload; without @SerializedName, Gson uses the property names as JSON keys.
 */
package com.cysarex.data.remote.apiv2.json

import androidx.annotation.Keep

@Keep
data class ErrorJson(
    val type: String?,
    val message: String?,
    val documentation_url: String?
)
