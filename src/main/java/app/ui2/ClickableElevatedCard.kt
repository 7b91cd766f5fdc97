/*
 * Wraps ElevatedCard so that a tap anywhere on the card runs one callback, keeping the caller's
 * modifier.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * [ElevatedCard] that calls [onClick] when tapped.
 */
@Composable
fun ClickableElevatedCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // clickable comes after the caller's modifier, so any padding in that modifier lies outside
    // the tap area.
    ElevatedCard(
        modifier = modifier.clickable(onClick = onClick),
        content = content,
    )
}
