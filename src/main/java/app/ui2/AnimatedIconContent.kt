/*
 * Holds a composable lambda that draws the animated drawable as an icon at the shared icon size,
 * tinted onPrimary, with no content description.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources.ids.DrawableRes
import app.credit.products.AppTheme

object AnimatedIconContent {
    /**
     * As an extension on AnimatedVisibilityScope, it can only be invoked inside an
     * AnimatedVisibility content block.
     */
    val animatedContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            painter = painterResource(DrawableRes.animatedIcon),
            contentDescription = null,
            modifier = Modifier.size(app.credit.products.Dimens.iconSize),
            tint = AppTheme.colors.onPrimary,
        )
    }
}
