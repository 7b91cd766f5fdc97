/*
 * Stacks a shadow, a clip, a brush fill and an optional border on one rounded column, so every
 * layer follows the same corners.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.credit.products.spacing16c

/**
 * Rounded card filled with [brush], with an optional [border] (colour and width) and shadow
 * [elevation].
 */
@Composable
fun GradientCard(
    brush: Brush,
    modifier: Modifier = Modifier,
    elevation: Dp = 0.dp,
    border: Pair<Color, Dp>? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The single spacing16c shape is shared by shadow, clip, background and border, which keeps
    // their corners in step.
    val shape = RoundedCornerShape(spacing16c)
    // shadow comes before clip so it is drawn outside the clipped bounds, and at the default 0.dp
    // no shadow shows; a null border adds an empty Modifier, while Pair(Color.White, 1.dp) draws a
    // 1 dp white outline.
    Column(
        modifier = modifier
            .shadow(elevation, shape)
            .clip(shape)
            .background(brush, shape)
            .then(border?.let { (color, width) -> Modifier.border(width, color, shape) } ?: Modifier),
        content = content,
    )
}
