/*
 * Gson model holding the previous and next page URIs, either of which may be null.
 */
package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName

data class PaginationJson(
        @SerializedName(value = "previous_uri") val previousUri: String?,
        @SerializedName(value = "next_uri") val nextUri: String?
)
