package app.ui2

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.AppTheme
import app.credit.products.spacing1

/**
 * The app's horizontal rule between rows: one dp in the theme's divider colour.
 */
@Composable
fun BkDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier = modifier, thickness = spacing1, color = AppTheme.colors.divider)
}
