package api.response

import kotlinx.coroutines.delay

/**
 * Waits three seconds, then allows a retry.
 */
class RetryAfterDelay : suspend (Throwable) -> Boolean {
    /**
     * Every failure is retried after the delay, whatever its type.
     */
    override suspend fun invoke(throwable: Throwable): Boolean {
        delay(3_000)
        return true
    }
}
