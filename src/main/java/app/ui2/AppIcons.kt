/*
 * Keeps two reusable composable lambdas: one draws nothing and one draws the back drawable tinted
 * with the theme's onPrimary colour.
 */
package app.ui2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.ids.DrawableRes
import app.credit.products.AppTheme

object AppIcons {
    val emptyComposable: @Composable () -> Unit = {}
    val backIconComposable: @Composable () -> Unit = {
        Icon(painterResource(DrawableRes.back), "back", tint = AppTheme.colors.onPrimary)
    }
}
