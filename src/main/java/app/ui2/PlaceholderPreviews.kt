/*
 * Holds three empty composable lambdas for swipe, header and placeholder slots, and each renders
 * nothing when invoked.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object PlaceholderPreviews {

    val swipeBoxContent: @Composable RowScope.() -> Unit = {}

    val headerContent: @Composable () -> Unit = {}

    val placeholderContent: @Composable () -> Unit = {}
}
