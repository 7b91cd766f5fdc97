/*
 * Keeps shared composable lambdas: two draw nothing and fill plain or Row-scoped slots, and one
 * draws the empty drawable as an icon.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources.ids.DrawableRes

object ComposableSingletons4 {
    val emptyContent: @Composable () -> Unit = {}

    val emptyRowContent: @Composable RowScope.() -> Unit = {}

    /**
     * Color.Unspecified keeps the drawable's own colors instead of tinting it, and the null
     * description leaves the icon out of accessibility.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableRes.empty),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}
