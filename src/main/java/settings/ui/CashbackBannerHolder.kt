/*
 * Holds one composable that shows the cashback-install text as an icon label, in the theme's
 * primary colour on its surface colour.
 */
package settings.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cysarex.R
import app.credit.products.AppTheme
import app.ui2.showIconLabel

object CashbackBannerHolder {
    val cashbackInstallContent: @Composable () -> Unit = {
        showIconLabel(
            color = AppTheme.colors.primary,
            backgroundColor = AppTheme.colors.surface,
            text = stringResource(R.string.settings_cashback_install)
        )
    }
}
