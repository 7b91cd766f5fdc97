/*
 * Exposes two composable lambdas that each call the primary or secondary preview content renderer.
 */
package app.ui.components

import androidx.compose.runtime.Composable

object PreviewSingletons {
    val primaryPreview: @Composable () -> Unit = @Composable {
        PrimaryPreviewContent.render()
    }

    val secondaryPreview: @Composable () -> Unit = @Composable {
        SecondaryPreviewContent.render()
    }
}
