/*
 * Suspend wrapper that forwards the given ProgressState to its imported scrollToNextPage
 * extension.
 */
package app.feed

import com.cysarex.onboarding.version_2023.scrollToNextPage
import kotlinx.coroutines.CoroutineScope
import progress.ProgressState

suspend fun CoroutineScope.WithValueCoroutine(state: ProgressState) {
    state.scrollToNextPage()
}
