/*
 * Provides one shared composable lambda that draws the rounded close icon in the theme's icon
 * tint.
 */
package app.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import com.cysarex.R

object CloseButtonComposables {
    val closeButtonContent = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_close_rounded),
            contentDescription = stringResource(R.string.close),
            tint = AppTheme.colors.iconTint(),
        )
    }
}
