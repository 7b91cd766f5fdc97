/*
 * Holds three shared composable lambdas as static fields: one draws nothing, one draws nothing
 * inside a RowScope receiver, and one draws a drawable-resource icon in its own colors with no
 * content description.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources.ids.DrawableRes

internal object ComposableSingletons3 {

    @JvmField
    val lambda1: @Composable () -> Unit = { }

    @JvmField
    val lambda2: @Composable (RowScope.() -> Unit) = { }
    @JvmField
    val lambda3 = @Composable {
        Icon(
            painter = painterResource(DrawableRes.icon),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}
