/*
 * Exposes the current screen width and height in dp from LocalConfiguration; the getters can only
 * be read inside a composable.
 */
package app.credit.products

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration

object ScreenSize {
    val width: Int
        @Composable @ReadOnlyComposable get() = LocalConfiguration.current.screenWidthDp

    val height: Int
        @Composable @ReadOnlyComposable get() = LocalConfiguration.current.screenHeightDp
}
