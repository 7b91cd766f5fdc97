package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.f
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import components.SignUpLoading
import r.b_2
import app.credit.products.AppTheme

object ComposableLambda {
    /**
     * Renders SignUpLoading over the theme background for any back stack entry; the entry itself
     * is not read.
     */
    val renderScreen: @Composable b_2.(NavBackStackEntry) -> Unit = {
        SignUpLoading(
            Modifier.f()
                .background(AppTheme.colors.background)
        )
    }
}
