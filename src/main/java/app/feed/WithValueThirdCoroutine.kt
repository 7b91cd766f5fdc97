/*
 * Calls the imported scrollToNextPage extension on the ProgressState argument, from a coroutine
 * scope receiver.
 */
package app.feed

import com.cysarex.onboarding.version_2023.scrollToNextPage
import kotlinx.coroutines.CoroutineScope
import progress.ProgressState

suspend fun CoroutineScope.WithValueThirdCoroutine(state: ProgressState) {
    state.scrollToNextPage()
}
