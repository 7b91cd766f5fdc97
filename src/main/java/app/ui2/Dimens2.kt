/*
 * Holds fixed sizes and spacings for ui2 layouts.
 */
package app.ui2

import androidx.compose.ui.unit.dp

object Dimens2 {

    val tileSize = 40.dp
    val cardHeight = 40.dp
    /**
     * 40 dp × 1.5 gives 60 dp, so this follows tileSize.
     */
    val wideSize = tileSize * 1.5f
    val iconSize = 24.dp
    val strokeWidth = 2.dp
    val mediumSpacing = 14.dp
    val largeSpacing = 18.dp
    val cardWidth = 40.dp
}
