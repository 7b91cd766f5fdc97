/*
 * Pairs nullable theme and action names with a boolean status flag.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep

@Keep
data class CoachClickedActionsJson(
    val theme_name: String?,
    val action_name: String?,
    val status: Boolean
)
