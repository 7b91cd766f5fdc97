package com.cysarex.data.entity

import datetime.DateTime2

data class LastWage(
    val value: Pair<DateTime2, Double>?
) {
    companion object {
        /**
         * Shared instance for "no wage known"; value is null rather than a placeholder pair.
         */
        val EMPTY = LastWage(null)
    }
}
