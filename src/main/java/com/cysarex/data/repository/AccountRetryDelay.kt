package com.cysarex.data.repository

import kotlinx.coroutines.delay

class AccountRetryDelay {
    // Always retries, after a fixed pause.
    suspend operator fun invoke(cause: Throwable): Boolean {
        // Waits 3000 ms, so retries never come faster than three seconds apart.
        delay(3000)
        return true
    }
}
