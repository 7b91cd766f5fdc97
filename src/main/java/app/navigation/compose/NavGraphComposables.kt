package app.navigation.compose

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import r.b_2
import w0.l_2

object NavGraphComposables {
    val screenContent: @Composable () -> Unit = {
        l_2.a()
    }

    /**
     * Empty body, so this route draws nothing for any back stack entry.
     */
    val routeContent: @Composable b_2.(NavBackStackEntry) -> Unit = {
    }
}
