/*
 * Waits three seconds, then always returns true, so every failure is retried.
 */
package com.cysarex.data.repository

import kotlinx.coroutines.delay

internal class RetryAfterDelay2 {
    suspend operator fun invoke(e: Throwable): Boolean {
        delay(3000L)
        return true
    }
}
