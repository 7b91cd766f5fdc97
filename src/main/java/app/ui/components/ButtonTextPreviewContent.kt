/*
 * Draws the action text string in the button text style. It sets no color, so Text takes its color
 * from the style or the surrounding content color.
 */
package app.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.resources.ids.StringIds

object ButtonTextPreviewContent {
    @Composable
    fun render() {
        Text(
            text = stringResource(StringIds.actionText),
            style = AppTheme.typo.buttonText,
        )
    }
}
