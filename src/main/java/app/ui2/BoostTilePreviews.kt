/*
 * Supplies composable lambdas: a preview that wraps a "BoostTile" text label in ElevatedCard, plus
 * an empty row-scoped slot for swipe-to-dismiss content.
 */
package app.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object BoostTilePreviews {

    val boostTilePreview: @Composable () -> Unit = {
        ElevatedCard(
            content = elevatedCardContent
        )
    }

    internal val elevatedCardContent: @Composable ColumnScope.() -> Unit =
        { Text(text = "BoostTile") }

    /**
     * Renders nothing, so callers get an empty RowScope slot.
     */
    internal val swipeToDismissContent: @Composable RowScope.() -> Unit = {}
}
