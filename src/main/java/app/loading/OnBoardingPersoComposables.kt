/*
 * Holds two reusable button labels for the onboarding screen, each a Text that uses the theme's
 * button typography and a string resource.
 */
package app.loading

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import app.credit.products.AppTheme
import app.resources.ids.StringIds
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text

internal object OnBoardingPersoComposables {
    val skipButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.skipButtonText),
            style = AppTheme.typo.button,
        )
    }

    /**
     * The screen uses this label on the isOldSkip flag path, and skipButtonContent on the old-skip
     * experiment variant.
     */
    val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.confirmButtonText),
            style = AppTheme.typo.button,
        )
    }
}
