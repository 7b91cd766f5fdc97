/*
 * Wraps an optional timestamped amount; EMPTY is the shared instance holding null.
 */
package com.cysarex.data.entity

import kotlinx.datetime.Instant

data class LastWage(
    val value: Pair<Instant, Double>?
) {
    companion object {
        val EMPTY = LastWage(null)
    }
}
