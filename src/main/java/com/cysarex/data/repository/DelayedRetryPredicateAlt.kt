package com.cysarex.data.repository

import kotlinx.coroutines.delay

/** Retry predicate: waits three seconds, then always allows another attempt. */
internal suspend fun DelayedRetryPredicateAlt(@Suppress("UNUSED_PARAMETER") lastError: Throwable): Boolean {
    // The pause is taken before the answer, so each retry starts three seconds after the failure.
    delay(3_000)
    return true
}
