/*
 * Holds two shared composable lambdas that render the localized confirm and cancel labels in the
 * button text style and color.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.res.styles.R
import app.credit.products.AppTheme

object TextButtonLambdas {

    /**
     * They are typed as RowScope extensions so they fit the content slot of Material3 buttons
     * directly.
     */
    val ConfirmButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.confirm),
            style = AppTheme.typography.button,
            color = AppTheme.colors.buttonText
        )
    }

    val CancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.cancel),
            style = AppTheme.typography.button,
            color = AppTheme.colors.buttonText
        )
    }
}
