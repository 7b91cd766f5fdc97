package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme
import app.resources.ids.StringIds

/**
 * A reusable header row component that displays a title and responds to clicks.
 *
 * @param onHeaderClick Callback triggered when the header is clicked.
 * @param modifier Optional modifier for styling and positioning.
 */
@Composable
fun HeaderRow(onHeaderClick: () -> Unit, modifier: Modifier = Modifier) {
    // The click handler is chained onto the caller's modifier, so any size or padding the caller
    // supplies is applied before the clickable area is defined.
    Text(
        text = stringResource(StringIds.headerTitle),
        textAlign = TextAlign.Center,
        color = AppTheme.colors.accent, // Applies theme-based accent color
        style = AppTheme.typo.label,  // Uses theme-defined typography
        modifier = modifier.clickable(onClick = { onHeaderClick() }) // Handles click interaction
    )
}
