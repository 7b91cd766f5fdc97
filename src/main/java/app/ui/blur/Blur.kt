package app.ui.blur

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp

/**
 * Draws the content blurred by the radius (in dp) while isEmpty holds, with blurredContent on top of
 * it; otherwise draws the content as it is.
 */
@Composable
fun Blur(
    isEmpty: Boolean,
    radius: Float,
    content: @Composable () -> Unit,
    blurredContent: @Composable () -> Unit = {},
    edgeTreatment: BlurredEdgeTreatment = BlurredEdgeTreatment.Rectangle,
) {
    if (!isEmpty) {
        content()
        return
    }
    Box {
        Box(modifier = Modifier.blur(radius.dp, edgeTreatment)) { content() }
        blurredContent()
    }
}
