/*
 * Holds two composable lambdas for navigation: one renders by calling l_2.a(), and the other is an
 * empty per-route content block.
 */
package app.navigation.compose

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope

object NavGraphComposables {
    val screenContent: @Composable () -> Unit = {
        l_2.a()
    }

    val routeContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    }
}
