/*
 * Provides one composable screen body for navigation destinations. Whatever back-stack entry it
 * receives, it draws the sign-up loading screen filling all available space over the theme
 * background.
 */
package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.signup.ui.SignUpLoading
import androidx.compose.animation.AnimatedContentScope
import app.credit.products.AppTheme

object ComposableLambda {
    val renderScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SignUpLoading(
            Modifier.fillMaxSize()
                .background(AppTheme.colors.background)
        )
    }
}
