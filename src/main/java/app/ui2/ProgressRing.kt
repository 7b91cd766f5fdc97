package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.res.styles.pxToDp
import app.credit.products.AppTheme
import app.credit.products.progressCornerRadius as ProgressCornerRadius

/**
 * Horizontal progress bar whose filled width is [progress] relative to [max]
 *
 * @param progress Value of progress
 * @param max Max of the value
 * @param shape Shape of the track and of the bar
 * @param backgroundColor Color for the track behind the bar
 * @param color Color for the progress bar
 */
@Composable
fun ProgressRing(
    progress: Double,
    max: Double,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(ProgressCornerRadius),
    backgroundColor: Color = AppTheme.colors.outline,
    color: Color = AppTheme.colors.accent,
) {
    // Holds the track's measured size in px. It is zero on the first composition, so the bar
    // starts with zero width until measured.
    var size by remember { mutableStateOf(IntSize.Zero) }
    Box(modifier = modifier
            .fillMaxWidth()
            .onSizeChanged {
                // A size change recomposes the Spacer below with the new width.
                size = it
            }
            .background(backgroundColor, shape)
    ) {
        // Width is trackWidthDp / max * progress. For example, a 300 dp track with max 10 and
        // progress 4 gives 120 dp. A max of 0 divides by zero and yields a non-finite width.
        Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(
                        (pxToDp(size.width) / max * progress).toFloat().dp
                    )
                    .background(color, shape)
        )
    }
}
