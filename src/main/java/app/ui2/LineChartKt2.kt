/*
 * Draws a smoothed line chart with a touch-driven value indicator, using two canvases stacked in a
 * Box. The chart canvas plots the curve, dashed grid, axis labels and gradient fill, and reports a
 * horizontal hit range for each point through a callback. LineChart keeps those ranges in
 * remembered state and passes them to the overlay canvas. The overlay follows drag or tap
 * positions and, when one falls inside a point's range, draws a guide line, a dot and labels for
 * that point. Both canvases use the same padding, so the ranges reported by the chart line up with
 * the overlay's touch coordinates.
 */
package app.ui2

import android.graphics.Path
import android.graphics.PointF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path as ComposePath
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import kotlin.math.abs

/**
 * When drawYLabels is set, the y legend is replaced by rounded ticks from computeAxisTicks, and
 * the points are scaled against those ticks. The pointer formatters are separate from the axis
 * formatters, so the indicator can show values differently from the axis.
 */
@Composable
fun LineChart(
    yPoints: List<Double>,
    yLegend: List<Double>,
    xLegend: List<Double>,
    modifier: Modifier = Modifier,
    formatYLabel: (Int, List<Double>) -> String = { i, list -> list[i].toString() },
    formatPointerYLabel: (Int, List<Double>) -> String = { i, list -> list[i].toString() },
    formatXLabel: (Int, List<Double>) -> String = { i, list -> list[i].toString() },
    formatPointerXLabel: (Int, List<Double>) -> String = { i, list -> list[i].toString() },
    lineColor: Color = AppTheme.colors.primary,
    textColor: Color = AppTheme.colors.textSecondary,
    drawDashed: Boolean = true,
    dashColor: Color = AppTheme.colors.divider,
    style: TextStyle = AppTheme.typo.caption,
    drawYLabels: Boolean = false,
    drawLegend: Boolean = false,
    onDismiss: (() -> Unit)? = null
) {
    Box(modifier = modifier.fillMaxWidth()) {
        // Written by the chart on each draw and read by the overlay, so a change recomposes the
        // overlay. It starts empty, so the overlay draws nothing until the chart has drawn once.
        var pointerDataList by remember { mutableStateOf(emptyList<PointerData>()) }
        val adjustedYLegend = if (drawYLabels) computeAxisTicks(yLegend) else yLegend

        drawLineChartWithPointers(
            yPoints = yPoints,
            yLegend = adjustedYLegend,
            xLegend = xLegend,
            modifier = Modifier.fillMaxWidth(),
            formatYLabel = formatYLabel,
            formatXLabel = formatXLabel,
            lineColor = lineColor,
            textColor = textColor,
            drawDashed = drawDashed,
            drawYLabels = drawYLabels,
            drawLegend = drawLegend,
            dashColor = dashColor,
            style = style,
            onPointerDataCreated = { pointerDataList = it }
        )

        // Placed after the chart in the Box, so it draws on top of it.
        drawPointerOverlay(
            pointerDataList = pointerDataList,
            yPoints = yPoints,
            xLegend = xLegend,
            modifier = Modifier.fillMaxWidth(),
            formatYLabel = formatPointerYLabel,
            formatXLabel = formatPointerXLabel,
            onDismiss = onDismiss
        )
    }
}


/**
 * Hit-tests the current pointer x against the reported ranges with strict comparisons. With no
 * pointer, x counts as 0, which is not strictly inside any range, so nothing is drawn.
 */
@Composable
fun drawPointerOverlay(
    pointerDataList: List<PointerData>,
    yPoints: List<Double>,
    xLegend: List<Double>,
    modifier: Modifier = Modifier,
    formatYLabel: (Int, List<Double>) -> String = { i, list -> list[i].toInt().toString() },
    formatXLabel: (Int, List<Double>) -> String = { i, list -> list[i].toString() },
    onDismiss: (() -> Unit)? = null

) {
    // Null means no active pointer. A drag clears it when it ends, while a tap leaves it set until
    // the next gesture.
    val pointerPosition = remember { mutableStateOf<Offset?>(null) }
    val lineColor = AppTheme.colors.primary.copy(alpha = 0.5f)
    val dotColor = AppTheme.colors.accent
    val dotInnerColor = AppTheme.colors.surface
    val textMeasurer = rememberTextMeasurer()
    val styleTextIndicator = AppTheme.typo.content
    val indicatorTextColor = AppTheme.colors.accent
    val styleTextInfo = AppTheme.typo.caption
    val infoTextColor = AppTheme.colors.textSecondary

    // This padding must match the chart canvas so both share the same local coordinates.
    Canvas(modifier = modifier
            .padding(start = 44.dp)
            .padding(top = 4.dp)
            .pointerInput(Unit) {
                detectDragGestures(
                    onDragEnd = { pointerPosition.value = null },
                    onDrag = { change, _ -> pointerPosition.value = change.position }
                )
            }
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = { offset: Offset ->
                        // A tap either dismisses through the callback or moves the pointer
                        if (onDismiss == null) {
                            pointerPosition.value = offset
                        } else {
                            onDismiss()
                        }
                    }
                )
            }
    ) {
        // Ranges that do not match the point count, such as before the chart has reported, would
        // give an index that does not fit yPoints, so the pointer is cleared and nothing is drawn.
        if (pointerDataList.size != yPoints.size) {
            pointerPosition.value = null
            return@Canvas
        }

        // With 5 points on a 400px width the ranges are (0,50), (50,150), (150,250), (250,350) and
        // (350,450), so x = 120 selects index 1.
        val pointer = pointerDataList.firstOrNull { it.coordinates.first < (pointerPosition.value?.x ?: 0f) &&
                (pointerPosition.value?.x ?: 0f) < it.coordinates.second }

        if (pointer == null) return@Canvas
        val pointerIndex = pointerDataList.indexOf(pointer)

        val start = pointer.pointer
        drawLine(color = lineColor, start = Offset(start.x, start.y), end = Offset(start.x, size.height), strokeWidth = 1.dp.toPx())
        // An accent disc with a smaller surface-coloured disc on top leaves a 4px ring; the radii
        // are raw pixels, not dp.
        drawCircle(color = dotColor, radius = 13f, center = Offset(start.x, start.y))
        drawCircle(color = dotInnerColor, radius = 9f, center = Offset(start.x, start.y))

        val yText = formatYLabel(pointerIndex, yPoints)

        val measuredTextY = textMeasurer.measure(yText, style = styleTextIndicator.copy(color = indicatorTextColor))
        val xTextMeasured = textMeasurer.measure(formatXLabel(pointerIndex, xLegend), style = styleTextInfo.copy(color = infoTextColor))

        // The text's top is 12dp plus its full height above the point, so this is the text's
        // vertical centre, where the background pill is drawn.
        val labelY = start.y - measuredTextY.size.height / 2f - 12.dp.toPx()
        // Keep the value label inside the chart at the first and last points
        val labelX = when (pointerIndex) {
            0 -> start.x + measuredTextY.size.width / 2
            yPoints.size - 1 -> start.x - measuredTextY.size.width
            else -> start.x
        }
        // A 22dp round-capped line along the text's centre forms a pill behind the label; the caps
        // extend it 11dp past each end.
        drawLine(
            color = dotInnerColor,
            start = Offset(labelX, labelY),
            end = Offset(measuredTextY.size.width + labelX, labelY),
            strokeWidth = 22.dp.toPx(),
            cap = StrokeCap.Round
        )
        drawText(measuredTextY, topLeft = Offset(labelX, start.y - measuredTextY.size.height - 12.dp.toPx()))
        // Right-aligned to the canvas width, with its top at minus its height plus 4dp, so all but
        // 4dp of this label sits above the canvas top.
        drawText(xTextMeasured, topLeft = Offset(size.width - xTextMeasured.size.width, 0f - xTextMeasured.size.height + 4.dp.toPx()))
    }
}

@Composable
fun drawLineChartWithPointers(
    yPoints: List<Double>,
    yLegend: List<Double>,
    xLegend: List<Double>,
    modifier: Modifier = Modifier,
    formatYLabel: (Int, List<Double>) -> String = { i, list -> list[i].toString() },
    formatXLabel: (Int, List<Double>) -> String = { i, list -> list[i].toString() },
    lineColor: Color = AppTheme.colors.primary,
    textColor: Color = AppTheme.colors.textSecondary,
    drawDashed: Boolean = true,
    drawYLabels: Boolean = false,
    drawLegend: Boolean = false,
    dashColor: Color = AppTheme.colors.divider,
    style: TextStyle = AppTheme.typo.caption,
    onPointerDataCreated: (List<PointerData>) -> Unit
) {
    val textMeasurer = rememberTextMeasurer()

    // Same padding as the overlay, and the y labels and x legend are drawn into the space outside
    // the padded area.
    Canvas(modifier = modifier.padding(start = 44.dp).padding(top = 4.dp)) {
        drawChartCanvas(
            yPoints = yPoints,
            xLegend = xLegend,
            yLegend = yLegend,
            drawLegend = drawLegend,
            formatXLabel = formatXLabel,
            textMeasurer = textMeasurer,
            styleText = style,
            textColor = textColor,
            lineColor = lineColor,
            onPointerDataCreated = onPointerDataCreated,
            drawYLabels = drawYLabels,
            formatYLabel = formatYLabel,
            drawDashed = drawDashed,
            dashColor = dashColor
        )
    }
}

/**
 * Builds the curve and point ranges first, then draws y labels and grid, then x labels, then the
 * fill, and finally the stroke so the line sits on top of its fill.
 */
private fun DrawScope.drawChartCanvas(
    yPoints: List<Double>,
    xLegend: List<Double>,
    yLegend: List<Double>,
    drawLegend: Boolean,
    formatXLabel: (Int, List<Double>) -> String,
    textMeasurer: TextMeasurer,
    styleText: TextStyle,
    textColor: Color,
    lineColor: Color,
    onPointerDataCreated: (List<PointerData>) -> Unit,
    drawYLabels: Boolean,
    formatYLabel: (Int, List<Double>) -> String,
    drawDashed: Boolean,
    dashColor: Color,
) {
    val pointsData = ArrayList<PointerData>()
    // Points are evenly spaced across the full width; a single point sits at the start.
    val xPixels = size.width / (yPoints.size - 1).coerceAtLeast(1)
    // The x-label spacing depends on the legend size, not the point count, so labels need not line
    // up with points.
    val xLegendPixels = size.width / (xLegend.size - 1).coerceAtLeast(1)

    // An empty legend gives 0.0 for both bounds.
    val yMin = yLegend.minOrNull() ?: 0.0
    val yMax = yLegend.maxOrNull() ?: 0.0

    val yMinPx = yMin.toFloat()
    val yMaxPx = yMax.toFloat()
    val yHeight = size.height

    // Maps the legend span onto the full height. For legend 100..300 and a height of 200, the
    // scale is 1 and the offset is 100, so 100 maps to y = 200 (bottom) and 300 maps to y = 0
    // (top).
    val scaleFactor = yHeight / (yMaxPx - yMinPx)
    val offset = yMinPx * scaleFactor

    val path = ComposePath()
    for (i in yPoints.indices) {
        val x = i * xPixels
        val y = size.height - yPoints[i] * scaleFactor + offset
        val pointer = PointF(x, y.toFloat())

        if (i == 0) {
            // Nothing lies left of the first point, so its range runs from its x to half a step
            // right.
            pointsData.add(PointerData(Pair(x, xPixels / 2 + x), pointer))
            path.moveTo(x, y.toFloat())
        } else {
            val prevY = (size.height - scaleFactor * yPoints[i - 1] + offset).toFloat()
            val xMid = ((i - 1) * xPixels + x) / 2
            val halfStep = xPixels / 2
            // Each later point owns half a step on either side; the last range extends half a step
            // past the width.
            pointsData.add(PointerData(Pair(x - halfStep, halfStep + x), pointer))
            // Both control points sit at the midpoint x, one at the previous y and one at the
            // current y, giving an S-shaped segment that is flat at each point.
            path.cubicTo(xMid, prevY, xMid, y.toFloat(), x, y.toFloat())
        }
    }
    // Called on every draw pass, with ranges in this canvas's local pixels.
    onPointerDataCreated(pointsData)

    for (i in yLegend.indices) {
        val y = (size.height - scaleFactor * yLegend[i] + offset).toFloat()
        // With drawYLabels the lowest and highest tick labels stay empty
        val text = if (drawYLabels) {
            if (yLegend[i] == yLegend.min() || yLegend[i] == yLegend.max()) {
                ""
            } else {
                formatYLabel(i, yLegend)
            }
        } else {
            formatYLabel(i, yLegend)
        }
        val measuredText = textMeasurer.measure(text, style = styleText.copy(color = textColor))
        val x = i.toFloat()
        // The label's right edge sits 4dp left of x, centred on the tick, so it extends into the
        // start padding.
        drawText(
            measuredText,
            topLeft = Offset(x - 4.dp.toPx() - measuredText.size.width, y - measuredText.size.height / 2)
        )

        if (drawDashed) {
            drawLine(
                color = dashColor,
                start = Offset(x, y),
                end = Offset(size.width, y),
                strokeWidth = 1.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(3.dp.toPx(), 3.dp.toPx()))
            )
        }
    }

    if (drawLegend) {
        // Non-blank labels are spread evenly across the full width
        val spacings = xLegend.indices.mapNotNull { i ->
            val label = formatXLabel(i, xLegend)
            if (label.isNotBlank()) label to textMeasurer.measure(label, style = styleText.copy(color = textColor)) else null
        }

        val totalTextWidth = spacings.sumOf { it.second.size.width }
        val spacingPerItem = (size.width - totalTextWidth) / (spacings.size - 1)
        var currentX = 0f

        for ((_, measuredText) in spacings) {
            // Placed 8dp below the canvas bottom, outside the drawn area.
            drawText(measuredText, topLeft = Offset(currentX, size.height + 8.dp.toPx()))
            currentX += measuredText.size.width + spacingPerItem
        }
    } else {
        for (i in xLegend.indices) {
            val measuredText = textMeasurer.measure(formatXLabel(i, xLegend), style = styleText.copy(color = textColor))
            // The first label is left-aligned at 0, the last is right-aligned to the width, and
            // the others are centred on their tick.
            val xPosition = when (i) {
                0 -> i * xLegendPixels
                xLegend.size - 1 -> i * xLegendPixels - measuredText.size.width.toFloat()
                else -> i * xLegendPixels - (measuredText.size.width / 2).toFloat()
            }
            drawText(measuredText, topLeft = Offset(xPosition, size.height + 8.dp.toPx()))
        }
    }

    // Closed copy of the line, filled with a gradient below the curve
    val fillPath = Path(path.asAndroidPath()).asComposePath()
    fillPath.lineTo(size.width, size.height + xLegend.size * xPixels)
    fillPath.lineTo(0f, size.height + xPixels * xLegend.size)
    fillPath.close()
    // The gradient runs from lineColor at the canvas top to transparent at its bottom, so the part
    // of the shape below the canvas is invisible.
    drawPath(
        fillPath,
        brush = Brush.verticalGradient(listOf(lineColor, Color.Transparent), endY = size.height)
    )

    drawPath(path, color = lineColor, style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round))
}

/**
 * Rounds min and max to hundreds and splits the span into three steps, adding half a step beyond
 * each end. For min 130 and max 880, this gives 100 and 900 with a step of about 266.7, and the
 * ticks are about -33.3, 100, 366.7, 633.3, 900 and 1033.3. With drawYLabels, the outer two ticks
 * get blank labels.
 */
private fun computeAxisTicks(yLegend: List<Double>): List<Double> {
    if (yLegend.isEmpty()) return emptyList()
    val minVal = yLegend.minOrNull()!!.roundToHundred()
    val maxVal = yLegend.maxOrNull()!!.roundToHundred()

    val step = abs((minVal - maxVal) / 3)
    // When both ends round to the same hundred, fixed offsets are used instead. For example, 500
    // gives 350, 400, 500, 600 and 650.
    if (step == 0.0) {
        return listOf(minVal - 150, minVal - 100, minVal, minVal + 100, maxVal + 150).sorted()
    }
    return buildList {
        add(minVal - step / 2)
        repeat(4) { add(it * step + minVal) }
        add(maxVal + step / 2)
    }.sorted()
}

/**
 * Math.rint rounds halves to the even neighbour, so 250 becomes 200 while 350 becomes 400.
 */
private fun Double.roundToHundred(): Double = (Math.rint(this / 100) * 100)
