/*
 * Exposes the back drawable as an icon composable, held in one private lambda that is built once.
 */
package app.ui2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import res.R

object NavIcons {
    val backIcon: @Composable () -> Unit get() = BackIcon

    private val BackIcon: @Composable () -> Unit =
        @Composable {
            Icon(
                painterResource(R.drawable.back),
                contentDescription = "back",
            )
        }

}
