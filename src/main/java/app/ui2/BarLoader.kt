package app.ui2

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.res.styles.pxToDp
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Alignment
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.foundation.Canvas
import androidx.compose.ui.graphics.drawscope.DrawScope

@Composable
fun showBars(
    barCount:Int,
    height: Int,
    modifier: Modifier = Modifier,
    barColor: Color = AppTheme.colors.barFill
) {

    val spacing = Dimens.spacing8a
    // height is in pixels; it is converted to Dp only for layout, while the canvas uses the raw
    // pixel value.
    val barsHeight = Dp(pxToDp(height).toFloat())
    // The holder is taller than the bars by one spacing step.
    val barHolderHeight = barsHeight + spacing
    val holderBoxModifier = modifier
        .height(barHolderHeight)
        .fillMaxSize()
    Box(
        modifier = holderBoxModifier,
        contentAlignment = Alignment.TopStart
    ) {
        drawBars(
            barCount =barCount,
            height = height,
            barColor = barColor,
            modifier = Modifier.fillMaxSize()
        )
    }
}


@Composable
private fun drawBars(
    barCount: Int,
    height: Int,
    barColor: Color,
    modifier: Modifier = Modifier
){
    // Two points per bar. For barCount 3 this gives data 6, and the loop yields 0/height pairs
    // plus one closing 0, 13 points in all.
    val data = barCount * 2
    val point = ArrayList<Int>()
    val animatable = remember { Animatable(0f) }
    val width = remember { mutableStateOf(0f) }
    for (i in 0 until data) {
        point.add(0)
        // Add the wave to the list
        point.add(height)
        // Add the last 0 to the list
        if (i == data - 1) {
            // The closing 0 returns the last wave to the baseline.
            point.add(0)
        }
    }
    // Keyed on width, so this restarts once the canvas has measured the path. The start offset is
    // read from width at that moment.
    LaunchedEffect(width.value) {
        // Start our animation
        val startOffset = -width.value / 2
        animatable.animateTo(
            targetValue = startOffset,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 3500,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            )
        )
    }
    Canvas(modifier = modifier) {
        // Drawing writes width, which the launched animation reads.
        drawPoints(point, barColor, animatable, width, this)
    }
}


/**
 * space divides the canvas width by half the point count using integer division. With 13 points
 * that is width / 6.
 */
private fun drawPoints(point: List<Int>, barColor: Color, animatable: Animatable<Float, AnimationVector1D>, width: MutableState<Float>, scope: DrawScope) {
    // Calculate the distance between each point
    val space = scope.size.width / (point.size / 2)
    val contentPath = Path()
    // Build the wave path from the points
    for (i in point.indices) {
        // Get the x and y position
        val x = i * space.toFloat()
        // Canvas y is 0 at the top, so measure the value up from the bottom edge
        val y = scope.size.height - point[i].toFloat()
        when (i) {
            0 -> {
                // Move the path to the start position
                contentPath.moveTo(x + animatable.value, y)
            }
            else -> {
                // Curve from the previous point to the current one
                val cY = scope.size.height - point[i - 1]
                // middleX is the sum of the previous and current x, so halving it gives the
                // midpoint between them as the control x.
                val middleX = (i - 1) * space + x
                // Both control points share the midpoint x, one at the previous y and one at the
                // current y. This rounds each step between 0 and height.
                contentPath.cubicTo(
                    middleX / 2 + animatable.value,
                    cY.toFloat(),
                    middleX / 2 + animatable.value,
                    y,
                    x + animatable.value,
                    y
                )
            }
        }
    }
    // Remember how far the path reaches; the animation scrolls by half of it. Written once per
    // draw, so an unchanged width does not invalidate the composition that keys on it.
    width.value = (point.size - 1) * space
    scope.drawPath(contentPath, Color.Transparent)
    // Create a copy of the path, but used to draw the background
    val clipPath = android.graphics.Path(contentPath.asAndroidPath()).asComposePath()
    // These two points run the path down to the bottom corners, so the filled area covers
    // everything under the wave.
    clipPath.lineTo(scope.size.width, scope.size.height)
    clipPath.lineTo(0f, scope.size.height)
    // Close the path
    clipPath.close()
    // Draw the background
    scope.drawPath(clipPath, barColor)
}
