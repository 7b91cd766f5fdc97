/*
 * Gson model for one coach theme with display text, colour, a deletion flag and its nested
 * CoachActionJson list.
 */
package com.cysarex.data.remote.apiv2.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyrotia.network.dto.json.CoachActionJson

@Keep
data class CoachThemeJson(
    @SerializedName("id") val id: Long,
    @SerializedName("ordinal") val ordinal: Long,
    @SerializedName("title") val title: String,
    @SerializedName("name") val name: String,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("color") val color: String,
    @SerializedName("is_deleted") val isDeleted: Boolean,
    @SerializedName("actions") val actions: List<CoachActionJson>
)
