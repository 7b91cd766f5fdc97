package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * A progress bar: the share of [value] between [min] and [max] is filled with [selectedColor]
 * over a track of [color]; e.g. step 2 of 4 fills half the bar.
 */
@Composable
fun segmentedProgressBar(
    value: Int,
    min: Double,
    max: Int,
    modifier: Modifier = Modifier,
    shape: Shape,
    color: Color,
    selectedColor: Color,
) {
    val range = max - min
    val fraction = if (range > 0) ((value - min) / range).toFloat().coerceIn(0f, 1f) else 0f
    Box(modifier = modifier.clip(shape).background(color)) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(fraction)
                .clip(shape)
                .background(selectedColor)
        )
    }
}
