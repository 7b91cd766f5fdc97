/*
 * Holds a reusable composable that draws a small leading icon using the app theme's tint colour
 * and spacing.
 */
package app.cashback.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.resources.ids.DrawableRes

object ComposeSingletons {

    /**
     * Kept as a property so the same lambda instance is reused each time. The null
     * contentDescription makes accessibility services skip the icon, and the 6dp end padding
     * spaces it from what follows.
     */
    val contentLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableRes.leadingIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 6.dp)
                .size(Dimens.spacing16d),
            tint = AppTheme.colors.iconTint,
        )
    }
}
