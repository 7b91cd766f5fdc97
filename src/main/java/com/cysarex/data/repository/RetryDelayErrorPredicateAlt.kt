package com.cysarex.data.repository

import kotlinx.coroutines.delay

class RetryDelayErrorPredicateAlt {
    // Waits before every retry and always allows it.
    suspend inline operator fun invoke(e: Throwable): Boolean {
        // Pauses three seconds per failure; with no attempt cap, retries continue until success.
        delay(3000L)
        return true
    }
}
