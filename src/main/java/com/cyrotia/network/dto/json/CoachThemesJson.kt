package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

/**
 * The JSON key "pulse" maps to isPulsing; updatedAt stays a raw string here, unparsed.
 */
@Keep
data class CoachThemesJson(
    @c_2("pulse")
    val isPulsing: Boolean,
    @c_2("remaining_actions")
    val remainingActions: Int,
    @c_2("updated_at")
    val updatedAt: String,
    @c_2("themes")
    val themes: List<CoachThemeJson>
)
