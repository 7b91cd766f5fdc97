/*
 * Holds one navigation destination's content lambda, which shows the sign-up loading view filling
 * the whole screen over the theme's background colour.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.credit.products.AppTheme
import app.signup.ui.SignUpLoading

object NavComposables {

    /**
     * The receiver and back-stack entry fit a Compose navigation destination; the entry is not
     * read.
     */
    val screen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SignUpLoading(modifier = Modifier
                .fillMaxSize()
                .background(
                        AppTheme.colors.background))
    }
}
