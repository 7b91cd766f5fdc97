/*
 * Suspend function that calls scrollToNextPage once on the supplied ProgressState and then
 * finishes.
 */
package app.feed

import com.cysarex.onboarding.version_2023.scrollToNextPage
import kotlinx.coroutines.CoroutineScope
import progress.ProgressState

suspend fun CoroutineScope.WithValueSecondCoroutine(state: ProgressState) {
    state.scrollToNextPage()
}
