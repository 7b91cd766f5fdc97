package com.cysarex.data.repository

import kotlinx.coroutines.delay

class TransferRetryDelay {
    // Always retries, after a fixed pause.
    suspend operator fun invoke(cause: Throwable): Boolean {
        // Fixed three second pause; the cause is ignored and there is no retry limit.
        delay(3000)
        return true
    }
}
