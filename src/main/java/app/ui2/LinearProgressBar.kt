package app.ui2

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

/**
 * A flat horizontal bar: the share of [value] between [min] and [max] is filled with
 * [progressColor] over a track of [backgroundColor]; e.g. 25.0 on 0..100 fills a quarter.
 */
@Composable
fun progressBar(
    value: Double,
    min: Double,
    max: Double,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    progressColor: Color,
) {
    val range = max - min
    val fraction = if (range > 0) ((value - min) / range).toFloat().coerceIn(0f, 1f) else 0f
    Canvas(modifier) {
        drawRect(backgroundColor)
        drawRect(progressColor, size = Size(fraction * size.width, size.height))
    }
}
