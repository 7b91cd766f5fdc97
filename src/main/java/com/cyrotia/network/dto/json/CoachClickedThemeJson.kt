/*
 * Pairs a nullable theme name with a count of remaining actions.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep

@Keep
data class CoachClickedThemeJson(
    val theme_name: String?,
    val remaining_actions: Int
)
