/*
 * When invoked, conditionally passes the pending widget's affinity to the fragment's view model.
 */
package home

import a1.State
import app.home.data.WidgetNotAdded
import kotlinx.coroutines.CoroutineScope
import w0.d3_2

class HomeSyncTrigger(
    private val sheetState: d3_2,
    private val fragment: HomeFragment,
    private val widgetNotAdded: State<WidgetNotAdded>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // k is checked first. When it returns false nothing is sent, and widgetNotAdded is read
        // only after a true result.
        if (sheetState.k()) {
            fragment.getViewModelOf().updateWidgetAffinity(widgetNotAdded.value.widgetAffinity)
        }
    }
}
