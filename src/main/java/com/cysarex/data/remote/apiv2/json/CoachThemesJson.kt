/*
 * Gson envelope for the coach screen: a pulse flag, a remaining-action count, an update timestamp
 * string and the nested themes.
 */
package com.cysarex.data.remote.apiv2.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CoachThemesJson(
    @SerializedName("pulse") val isPulsing: Boolean,
    @SerializedName("remaining_actions") val remainingActions: Int,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("themes") val themes: List<CoachThemeJson>
)
