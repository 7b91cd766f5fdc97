/*
 * Hands the ProgressState to scrollToNextPage from inside a coroutine scope, returning nothing
 * else.
 */
package app.feed

import com.cysarex.onboarding.version_2023.scrollToNextPage
import kotlinx.coroutines.CoroutineScope
import progress.ProgressState

suspend fun CoroutineScope.WithValueFourthCoroutine(state: ProgressState) {
    state.scrollToNextPage()
}
