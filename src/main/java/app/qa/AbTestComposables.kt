/*
 * Holds composable lambdas, stored as values rather than functions, that draw the AB test screen's
 * title text, back-arrow icon and reset label, all styled through AppTheme.
 */
package app.qa

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.credit.products.AppTheme

internal object AbTestComposables {
    /**
     * The title is fixed English text rather than a string resource, so it is not localized.
     */
    val abTestTitle: @Composable () -> Unit =
        {
            Text(
                text = "AB Test",
                style = AppTheme.typo.topBarTitle(),
            )
        }
    /**
     * With a null contentDescription, accessibility services treat the arrow as decorative and
     * read no label for it.
     */
    val abTestBackButton: @Composable () -> Unit =
        {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
            )
        }

    // Label shown inside the reset text button.
    val resetButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "Reset",
                color = AppTheme.colors.accent(),
                style = AppTheme.typo.buttonText(),
            )
        }
}
