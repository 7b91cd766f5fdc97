/*
 * Gson-mapped payload pairing a tile id with a status string.
 */
package com.cysarex.data.campaign

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class UpdateTileJson(
    @SerializedName("id") val id: Long,
    @SerializedName("status") val status: String = ""
)
