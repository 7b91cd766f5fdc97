/*
 * When invoked, suspends on a call to j on the held sheet state.
 */
package home

import kotlinx.coroutines.CoroutineScope
import w0.d3_2

class HomeRefreshLauncher(
    private val sheetState: d3_2,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        sheetState.j()
    }
}
