/*
 * Holds one shared composable lambda with an AnimatedVisibilityScope receiver, so it can fill
 * animated-visibility content slots.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.credit.products.AppTheme
import app.credit.products.Dimens.iconSize
import app.resources.ids.DrawableRes

object AnimatedContentSingletons {
    /**
     * Draws the content drawable as a themed icon. It is created once in the object, so every
     * caller reuses the same lambda. Its null description leaves it out of accessibility.
     */
    val contentIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            painter = painterResource(DrawableRes.content),
            contentDescription = null,
            modifier = Modifier
                .size(iconSize),
            tint = AppTheme.colors.iconTint
        )
    }
}
