/*
 * Holds one composable lambda that draws the same padded icon, tinted onPrimary, as the button's
 * leading content in showCagnotteLabel. As an object property it is created once, so every caller
 * gets the same lambda instance.
 */
package app.cashback.favorites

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

internal object DonationLambdas {
    val composable: @Composable () -> Unit = {
        Icon(
            modifier = Modifier
                .padding(end = 6.dp)
                .size(Dimens.spacing16d),
            painter = painterResource(DrawableRes.P),
            tint = AppTheme.colors.onPrimary,
            contentDescription = null
        )
    }
}
