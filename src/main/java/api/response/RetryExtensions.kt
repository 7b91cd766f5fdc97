package api.response

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retry

/**
 * Retries the upstream at most [retries] times, each time after the 3 s pause of
 * [RetryAfterDelay].
 */
fun <T> Flow<T>.retryAfterDelay(retries: Long = 1L): Flow<T> = retry(retries, RetryAfterDelay())

/**
 * Same policy as [retryAfterDelay], under the name the older repositories use.
 */
fun <T> Flow<T>.retryWithDelay(retries: Long = 1L): Flow<T> = retry(retries, RetryAfterDelay())
