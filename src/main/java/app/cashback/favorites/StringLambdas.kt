/*
 * Holds two composable lambdas, each built once with the object, so callers can pass the same
 * instances as ready-made slots.
 */
package app.cashback.favorites

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.resources.ids.DrawableRes
import app.res.StringResources

internal object StringLambdas {
    /**
     * Draws an icon, not text, tinted with the accent color, with its description taken from a
     * string resource.
     */
    val titleComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableRes.s),
            tint = AppTheme.colors.accent,
            contentDescription = stringResource(StringResources.E1)
        )
    }
    /**
     * Caption-style text with Dimens.spacing8a padding on every side.
     */
    val labelComposable: @Composable () -> Unit = {
        Text(
            modifier = Modifier.padding(Dimens.spacing8a),
            style = AppTheme.typo.caption,
            text = stringResource(StringResources.N)
        )
    }
}
