/*
 * Holds three fixed composable text blocks that run inside an AnimatedVisibilityScope. Each one
 * renders an annotated string resource with the theme's message color and typography. As fields of
 * an object, each lambda is created once and reused on every use.
 */
package app.ui.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.credit.products.AppTheme
import app.credit.products.annotatedStringResource
import app.resources.ids.StringIds

internal object ComposableSingletons {
    val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = annotatedStringResource(StringIds.animatedTextFirst),
            color = AppTheme.colors.messageText,
            style = AppTheme.typo.message,
        )
    }

    /**
     * This lambda shows the third animated text, while lambda3 shows the second, so the numeric
     * suffixes do not follow the text order.
     */
    val lambda2: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = annotatedStringResource(StringIds.animatedTextThird),
            color = AppTheme.colors.messageText,
            style = AppTheme.typo.message,
        )
    }

    val lambda3: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = annotatedStringResource(StringIds.animatedTextSecond),
            color = AppTheme.colors.messageText,
            style = AppTheme.typo.message,
        )
    }
}
