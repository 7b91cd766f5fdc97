/*
 * Supplies one shared, column-scoped composable lambda that draws the logo icon, padded ten dp on
 * all sides.
 */
package app.feed

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import b0.ColumnScope
import com.cysarex.R
import e3.Dp
import o2.painterResource
import u1.Color
import w0.Icon

object LogoCardSingletons {
    /**
     * The null description leaves the icon unannounced by screen readers.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_logo_bankin_b),
            contentDescription = null,
            modifier = Modifier.padding(Dp(10f)),
            tint = Color.g(),
        )
    }
}
