/*
 * Shows the info text string in the button text style. It sets no explicit color, so the color
 * comes from the style or the surrounding content.
 */
package app.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.resources.ids.StringIds

object SecondaryPreviewContent {
    @Composable
    fun render() {
        Text(
            text = stringResource(StringIds.infoText),
            style = AppTheme.typo.buttonText,
        )
    }
}
