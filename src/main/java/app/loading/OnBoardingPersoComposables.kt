package app.loading

import a1.Composable
import b0.RowScope
import app.credit.products.AppTheme
import mk.StringIds
import o2.stringResource
import w0.Text

/**
 * Held as shared lambda values so both skip buttons reuse one instance instead of building a new
 * lambda each recomposition.
 */
internal object OnBoardingPersoComposables {
    val skipButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.skipButtonText),
            style = AppTheme.typo.button,
        )
    }

    val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.confirmButtonText),
            style = AppTheme.typo.button,
        )
    }
}
