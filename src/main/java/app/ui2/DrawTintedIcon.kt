/*
 * Draws a horizontal Divider of the theme's divider thickness, colored by tint, which defaults to
 * the theme's divider color.
 */
package app.ui2

import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.credit.products.AppTheme
import app.credit.products.Dimens.dividerThickness

@Composable
fun drawTintedIcon(
    modifier: Modifier = Modifier,
    tint: Color = AppTheme.colors.divider
) {


    Divider(
        modifier = modifier,
        thickness = dividerThickness,
        color = tint
    )
}
