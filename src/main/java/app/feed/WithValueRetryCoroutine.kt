/*
 * Coroutine-scoped entry point whose only work is calling scrollToNextPage on the supplied
 * ProgressState.
 */
package app.feed

import com.cysarex.onboarding.version_2023.scrollToNextPage
import kotlinx.coroutines.CoroutineScope
import progress.ProgressState

suspend fun CoroutineScope.WithValueRetryCoroutine(state: ProgressState) {
    state.scrollToNextPage()
}
