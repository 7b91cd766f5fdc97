/*
 * Wraps one boolean pulse flag as a single-field data object.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep

@Keep
data class CoachOpenedActionsJson(
    val pulse: Boolean
)
