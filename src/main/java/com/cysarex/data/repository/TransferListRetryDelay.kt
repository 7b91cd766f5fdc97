package com.cysarex.data.repository

import kotlinx.coroutines.delay

class TransferListRetryDelay {
    // Always retries, after a fixed pause.
    suspend operator fun invoke(cause: Throwable): Boolean {
        // Fixed three second pause; every cause retries and no count is kept.
        delay(3000)
        return true
    }
}
