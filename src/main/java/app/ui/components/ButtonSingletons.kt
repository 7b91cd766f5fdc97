/*
 * Holds composable lambdas that delegate to the preview content objects. The label lambda runs
 * inside a RowScope and passes that scope on as its argument.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ButtonSingletons {
    val buttonLabelPreview: @Composable RowScope.() -> Unit = @Composable {
        ButtonLabelPreviewContent.render(this);
    }

    val buttonTextPreview: @Composable () -> Unit = @Composable {
        ButtonTextPreviewContent.render()
    }
}
