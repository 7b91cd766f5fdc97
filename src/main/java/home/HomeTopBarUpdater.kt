/*
 * When invoked, hands the current top bar data to the fragment's widget update.
 */
package home

import a1.State
import app.home.data.TopBarHomeData
import kotlinx.coroutines.CoroutineScope

class HomeTopBarUpdater(
    private val fragment: HomeFragment,
    private val topBarHomeData: State<TopBarHomeData>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The value is read at call time, so it reflects the latest state rather than the state at
        // construction.
        fragment.onWidgetUpdate(topBarHomeData.value)
    }
}
