/*
 * Holds two composable lambdas as fields of one object. The first draws the page for each sign-up
 * pager index, and the second is the content of a navigation destination that shows SignUpLoading
 * across the whole screen.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.credit.products.AppTheme
import app.signup.ui.BanksSection
import app.signup.ui.JoinSection
import app.signup.ui.SecuritySection
import app.signup.ui.SignUpLoading

internal object ComposableSingletons {

    /**
     * Only indexes 0 to 2 have content; any other page index renders nothing.
     */
    val pagerPageContent: @Composable PagerScope.(Int) -> Unit = { page: Int ->
        when (page) {
            0 -> JoinSection()
            1 -> SecuritySection()
            2 -> BanksSection()
        }
    }

    /**
     * The back stack entry is ignored; the content never depends on its arguments.
     */
    val composableContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _: NavBackStackEntry ->
        SignUpLoading(
            Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
        )
    }
}
