/*
 * Holds one composable lambda, built once with the object, that draws DrawableRes.B without a
 * tint. Color.Unspecified keeps the drawable's own colors, and the icon's description comes from a
 * string resource.
 */
package app.cashback.favorites

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources.ids.DrawableRes
import app.res.StringResources

internal object ImageLambdas {
    val iconComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableRes.B),
            tint = Color.Unspecified,
            contentDescription = stringResource(StringResources.R)
        )
    }
}
