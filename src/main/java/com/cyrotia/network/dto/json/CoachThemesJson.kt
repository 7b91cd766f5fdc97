/*
 * Top-level coach payload: a pulse flag, a count of remaining actions, an update timestamp kept as
 * a raw string, and the list of themes.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CoachThemesJson(
    @SerializedName("pulse")
    val isPulsing: Boolean,
    @SerializedName("remaining_actions")
    val remainingActions: Int,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("themes")
    val themes: List<CoachThemeJson>
)
