/*
 * Renders a button label as text, reading the StringIds.buttonLabel string resource and drawing it
 * in the theme's primary text color with the button text style.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.resources.ids.StringIds

object ButtonLabelPreviewContent {
    @Composable
    fun render(buttonScope: RowScope) {
        val s: String = stringResource(StringIds.buttonLabel);
        Text(
            text = s,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.buttonText,
        )
    }
}
