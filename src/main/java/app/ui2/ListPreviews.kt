/*
 * Holds two empty composable slots, one of which takes tab positions, and both render nothing.
 */
package app.ui2

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable

internal object ListPreviews {
    val listItemsContent: @Composable (List<TabPosition>) -> Unit = {}

    val emptyListContent: @Composable () -> Unit = {}
}
