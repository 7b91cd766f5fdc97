/*
 * Draws a semicircular progress gauge in two forms: one with caller-supplied sizing and a
 * fixed-size widget variant. Each composable turns a percentage into a sweep of 0 to 180 degrees,
 * plus a start angle that keeps the fill ending flush with one end of the track. It then hands
 * both values to a private DrawScope helper. Each helper draws three stacked arcs in a frame
 * turned half a circle: the full track, a wider outline, then the fill on top.
 */
package app.ui2

import android.util.Log
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ProgressGauge(
    percent: Double,
    trackColor: Color,
    progressColor: Color,
    outlineColor: Color,
    gaugeSize: Dp,
    stroke: Dp,
    padding: Dp,
    modifier: Modifier = Modifier
) {
    // Maps percent onto half a circle and clamps it, so out-of-range input saturates: 25 gives 45
    // degrees, -10 gives 0, and 150 gives 180.
    val progressRawWave = (((180) * percent) / 100).toFloat().coerceAtLeast(0f).coerceAtMost(180f)
    // The start angle is chosen so that start plus sweep always equals 180. For 25 percent the
    // fill runs from 135 to 180, so the fill's far end stays fixed and only its start moves as the
    // percentage changes.
    val progressWave = (180f - progressRawWave).coerceAtLeast(0f).coerceAtMost(180f)

    Log.e("Progress-Gauge", progressRawWave.toString() + " - " + progressWave.toString())

    // The caller's modifier is chained after the built-in fill, padding and square aspect ratio,
    // so it adds to them rather than replacing them.
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = stroke, top = gaugeSize, end = padding)
            .aspectRatio(1f)
            .then(modifier),
    ) {
        // The caller's progressColor arrives as offsetTrackColor and paints the whole background
        // semicircle, while trackColor paints the filled part.
        drawHalfCircleGauge(progressColor, outlineColor, progressWave, progressRawWave, trackColor)
    }
}

/**
 * Draw order matters because each arc paints over the previous one. The 115-pixel outline
 * therefore shows only as a rim around the 75-pixel fill laid on top of it. Stroke widths are raw
 * pixels, not dp, so on-screen thickness changes with display density.
 */
private fun DrawScope.drawHalfCircleGauge(
    offsetTrackColor: Color,
    outlineColor: Color,
    progressWave: Float,
    progressRawWave: Float,
    trackColor: Color
) {
    // Turned upside down so the arcs form the upper half of the circle
    rotate(degrees = 180f, pivot = center) {
        // This is the full 0 to 180 sweep, which after the rotation is the upper half. The round
        // caps reach half a stroke width past each end.
        drawArc(
            color = offsetTrackColor,
            startAngle = 0f,
            sweepAngle = 180f,
            useCenter = false,
            style = Stroke(
                width = 75f,
                cap = StrokeCap.Round
            )
        )

        // The outline uses the same angles as the fill but is 40 pixels wider, leaving a 20-pixel
        // rim on each side of the fill.
        drawArc(
            color = outlineColor,
            startAngle = progressWave,
            sweepAngle = progressRawWave,
            useCenter = false,
            style = Stroke(
                width = 115f,
                cap = StrokeCap.Round
            )
        )

        drawArc(
            color = trackColor,
            startAngle = progressWave,
            sweepAngle = progressRawWave,
            useCenter = false,
            style = Stroke(
                width = 75f,
                cap = StrokeCap.Round
            )
        )
    }
}

/**
 * Same percent mapping as ProgressGauge, but with fixed sizing. A full-width box 52dp tall centres
 * a 124dp canvas pushed down by 32dp of top padding, and the strokes are thinner.
 */
@Composable
fun ProgressGaugeWidget(
    percent: Double,
    trackColor: Color,
    progressColor: Color,
    outlineColor: Color,
    modifier: Modifier = Modifier
) {
    val progressRawWave = (((180) * percent) / 100).toFloat().coerceAtLeast(0f).coerceAtMost(180f)
    val progressWave = (180f - progressRawWave).coerceAtLeast(0f).coerceAtMost(180f)

    Log.e("Progress-Gauge-Widget", progressRawWave.toString() + " - " + progressWave.toString())

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .then(modifier),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(
            modifier = Modifier
                .size(124.dp)
                .padding(top = 32.dp)
                .aspectRatio(1f),
        ) {
            drawHalfCircleGaugeForWidget(
                progressColor,
                outlineColor,
                progressWave,
                progressRawWave,
                trackColor
            )
        }
    }
}

private fun DrawScope.drawHalfCircleGaugeForWidget(
    offsetTrackColor: Color,
    outlineColor: Color,
    progressWave: Float,
    progressRawWave: Float,
    trackColor: Color
) {
    // Turned upside down so the arcs form the upper half of the circle
    rotate(degrees = 180f, pivot = center) {
        drawArc(
            color = offsetTrackColor,
            startAngle = 0f,
            sweepAngle = 180f,
            useCenter = false,
            style = Stroke(
                width = 45f,
                cap = StrokeCap.Round
            )
        )

        // The outline is 65 pixels against the fill's 45, leaving a 10-pixel rim on each side.
        drawArc(
            color = outlineColor,
            startAngle = progressWave,
            sweepAngle = progressRawWave,
            useCenter = false,
            style = Stroke(
                width = 65f,
                cap = StrokeCap.Round
            )
        )

        // Drawn last so it covers the middle of the outline arc beneath it.
        drawArc(
            color = trackColor,
            startAngle = progressWave,
            sweepAngle = progressRawWave,
            useCenter = false,
            style = Stroke(
                width = 45f,
                cap = StrokeCap.Round
            )
        )
    }
}
