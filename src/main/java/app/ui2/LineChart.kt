package app.ui2

import android.graphics.PointF
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.res.styles.scaleByDensityDpi
import app.text.truncate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Draws the X axis with its labels, its sub-labels and, if [showGrid] is set, vertical grid lines.
 *
 * @param canvas The [DrawScope] instance used for drawing.
 * @param space The [PointF] representing the drawing area (width and height).
 */
private fun drawAxes(
    canvas: DrawScope,
    xLabels: List<String>?,
    xSubLabels: List<String>?,
    space: PointF,
    showGrid: Boolean,
    labelSpacing: Float,
    xLabelStyle: TextStyle,
    xSubLabelStyle: TextStyle,
    axisColor: Color,
    textMeasurer: TextMeasurer
) {
    val xAxisStart = Offset(0f, space.y)
    val xAxisEnd = Offset(space.x, space.y)
    canvas.drawLine(
        color = axisColor,
        start = xAxisStart,
        end = xAxisEnd,
        strokeWidth = with(canvas) { Dimens.spacing1.toPx() }
    )

    // Draw X-axis labels
    xLabels?.forEachIndexed { index, label ->
        val xPosition = if (xLabels.size > 1) index * (space.x / (xLabels.size - 1)) else 0f
        val layoutResult = measureLabel(textMeasurer, label, xLabelStyle)
        // Example: with a 16 px spacing a label at x = 100 starts at x = 92, one spacing below the
        // axis.
        val labelPosition = Offset(xPosition - labelSpacing / 2, space.y + labelSpacing)
        canvas.drawText(layoutResult, topLeft = labelPosition)
        if (showGrid) {
            canvas.drawLine(
                color = axisColor,
                start = Offset(xPosition, 0f),
                end = Offset(xPosition, space.y),
                strokeWidth = with(canvas) { Dimens.spacing1.toPx() }
            )
        }
    }
    // Draw X-SubAxis labels
    xSubLabels?.forEachIndexed { index, label ->
        val xPosition = if (xSubLabels.size > 1) index * (space.x / (xSubLabels.size - 1)) else 0f
        val layoutResult = measureLabel(textMeasurer, label, xSubLabelStyle)
        // Sub-labels take a second row, two spacings below the axis, so they do not overlap the
        // main labels.
        val labelPosition = Offset(xPosition - labelSpacing / 2, space.y + 2 * labelSpacing)
        canvas.drawText(layoutResult, topLeft = labelPosition)
    }
}

/**
 * Draws labels along the Y-axis.
 * Each Y-axis label corresponds to a specific value on the Y-axis.
 *
 * @param canvas The [DrawScope] instance used for drawing.
 * @param labels A list of labels to display along the Y-axis.
 * @param space The [PointF] representing the drawing area (width and height).
 */
private fun drawYLabels(
    canvas: DrawScope,
    labels: List<String>?,
    space: PointF,
    showGrid: Boolean,
    textMeasurer: TextMeasurer,
    labelSpacing: Float,
    style: TextStyle,
    axisColor: Color,
) {
    // Draw Y-axis labels
    labels?.forEachIndexed { index, label ->
        val yPosition = if (labels.size > 1) space.y - (index * (space.y / (labels.size - 1))) else space.y // Layout labels from the bottom to the top
        val layoutResult = measureLabel(textMeasurer, label, style)
        // Y labels start one spacing past the end of the plot area, inside the inset reserved by
        // ChartLayers.
        val labelPosition = Offset(space.x + labelSpacing, yPosition - labelSpacing / 2)
        canvas.drawText(layoutResult, topLeft = labelPosition)
        if (showGrid) {
            // Draw a horizontal line at each label position for the grid
            canvas.drawLine(
                color = axisColor,
                start = Offset(0f, yPosition),
                end = Offset(space.x, yPosition),
                strokeWidth = with(canvas) { Dimens.spacing1.toPx() },
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 20f))
            )
        }
    }
}

/**
 * Draws a horizontal reference line at a specified value across the chart.
 *
 * @param canvas The [DrawScope] instance used for drawing.
 * @param value The normalized Y-value at which the reference line is drawn.
 * @param space The [PointF] representing the drawing area (width and height).
 * @param color The color of the reference line.
 */
private fun drawReferenceLine(canvas: DrawScope, value: Float, space: PointF, color: Color) {
    // The value is a fraction of the plot height measured up from the baseline: 0.25 on a 200 px
    // area gives y = 150.
    val drawY = space.y - (value * space.y)
    canvas.drawLine(
        color = color,
        start = Offset(0f, drawY),
        end = Offset(space.x, drawY),
        strokeWidth = with(canvas) { Dimens.spacing1.toPx() }
    )
}

/**
 * Returns an offset lying horizontally halfway between two points.
 * Useful for creating smooth curves.
 *
 * @param start The starting point.
 * @param end The ending point.
 * @param progress The y coordinate of the returned offset.
 * @return An [Offset] representing the calculated midpoint.
 */
private fun midpointOffset(start: Offset, end: Offset, progress: Float): Offset {
    return Offset(start.x + (end.x - start.x) / 2, progress)
}

/**
 * Scales a normalized point to a specific drawing area.
 *
 * @param point The [PointF] to scale.
 * @param space The [PointF] describing the target space (width and height).
 * @return An [Offset] with scaled coordinates.
 */
private fun scalePointToOffset(point: PointF?, space: PointF): Offset {
    return point?.let {
        // Canvas Y grows downward, so normalized 0 maps to the bottom edge and 1 to the top.
        Offset(it.x * space.x, space.y - point.y * space.y) // Flip Y-axis so bottom is 0
    } ?: Offset.Zero
}

// Smallest and largest value along the axis over both lists, 0 and 1 when both are empty
private fun computeAxisRange(values: List<Float>?, points: List<PointF>, axis: ToggleState): Pair<Float, Float> {
    // When both lists are empty the range falls back to 0..1, which keeps the later division
    // defined.
    val min = listOfNotNull(
        values?.minOrNull(),
        points.map { if (axis == ToggleState.X) it.x else it.y }.minOrNull()
    ).minOrNull() ?: 0f

    val max = listOfNotNull(
        values?.maxOrNull(),
        points.map { if (axis == ToggleState.X) it.x else it.y }.maxOrNull()
    ).maxOrNull() ?: 1f

    return min to max
}

// Convert values to formatted string labels
private fun formatLabels(values: List<Float>, formatter: MonthLabelFormatter?): List<String> {
    // Each label is cut to 8 characters so long values cannot spill into neighbouring labels.
    return values.map { (formatter?.format(it) ?: it.toString()).truncate(8) }
}

private fun measureLabel(textMeasurer: TextMeasurer, label: String, style: TextStyle): TextLayoutResult {
    val annotatedString = AnnotatedString(label)
    // Labels are measured on a single line so every label keeps one row height and the offsets
    // above stay valid.
    val layoutResult = textMeasurer.measure(
        annotatedString,
        style,
        TextOverflow.Ellipsis,
        maxLines = 1
    )
    return layoutResult
}

@Composable
fun LineChartContent(
    coordinates: List<PointF>,
    modifier: Modifier = Modifier,
    comparisonCoordinates: List<PointF>? = null,
    referenceValue: Float? = null,
    xLabels: List<Float>? = null,
    xSubLabels: List<Float>? = null,
    yLabels: List<Float>? = null,
    label: String? = null,
    subLabel: String? = null,
    lineColor: Color = AppTheme.colors.chartLine(),
    comparisonLineColor: Color = AppTheme.colors.chartComparisonLine(),
    axisColor: Color = AppTheme.colors.chartAxis(),
    referenceColor: Color = AppTheme.colors.chartReference(),
    xLabelStyle: TextStyle = AppTheme.typo.chartLabel().copy(
        color = AppTheme.colors.chartLabel(),
        textAlign = TextAlign.Center,
    ),
    xSubLabelStyle: TextStyle = AppTheme.typo.chartSubLabel().copy(
        color = AppTheme.colors.chartLabel(),
        textAlign = TextAlign.Center,
    ),
    yLabelStyle: TextStyle = AppTheme.typo.chartLabel().copy(
        color = AppTheme.colors.chartLabel(),
        textAlign = TextAlign.Center,
    ),
    xLabelFormatter: MonthLabelFormatter? = null,
    xSubLabelFormatter: MonthLabelFormatter? = null,
    yLabelFormatter: MonthLabelFormatter? = null,
    smooth: Boolean = true,
    showArea: Boolean = true,
    showPoints: Boolean = false,
    showGrid: Boolean = false,
    visible: Boolean = false
) {
    // The state starts hidden and targets visible, so the content plays its enter animation on
    // first composition; each composition then sets the target again, so later changes to
    // visible show or hide the chart.
    val visibleState = remember { MutableTransitionState(false) }.apply { targetState = visible }

    AnimatedVisibility(
        visibleState = visibleState,
        enter = expandVertically() + fadeIn()
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(Dimens.spacing24a),
            horizontalAlignment = Alignment.Start,
        ) {
            // The same strokes are passed to the legend so its swatches match the chart lines.
            val lineStroke = Stroke(
                width = scaleByDensityDpi(Dimens.spacing2.value),
                cap = StrokeCap.Round
            )
            val lineStrokeComparison = Stroke(
                width = scaleByDensityDpi(Dimens.spacing2.value),
                cap = StrokeCap.Round,
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(4f, 10f),
                    0f
                )
            )
            // A given reference value is added as a point at the first data x so the shared Y
            // range always reaches it without widening the X range; an absent reference adds
            // nothing.
            val dataList = coordinates + (comparisonCoordinates ?: emptyList())
            val aggregatedList = dataList + listOfNotNull(
                referenceValue?.let { PointF(dataList.firstOrNull()?.x ?: xLabels?.firstOrNull() ?: 0f, it) }
            )
            ChartLayers(
                coordinates = coordinates,
                comparisonCoordinates = comparisonCoordinates,
                coordinatesAggregated = aggregatedList,
                referenceValue = referenceValue,
                xLabels = xLabels,
                xSubLabels = xSubLabels,
                yLabels = yLabels,
                lineStroke = lineStroke,
                lineColor = lineColor,
                lineStrokeComparison = lineStrokeComparison,
                comparisonLineColor = comparisonLineColor,
                axisColor = axisColor,
                referenceColor = referenceColor,
                xLabelStyle = xLabelStyle,
                xSubLabelStyle = xSubLabelStyle,
                yLabelStyle = yLabelStyle,
                xLabelFormatter = xLabelFormatter,
                xSubLabelFormatter = xSubLabelFormatter,
                yLabelFormatter = yLabelFormatter,
                smooth = smooth,
                showArea = showArea,
                showPoints = showPoints,
                showGrid = showGrid,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(146.dp)
                    .padding(Dimens.spacing16a),
            )
            // The legend row is left out entirely when neither label is set, so it adds no
            // spacing.
            if (label != null || subLabel != null)
                LabelsRow(
                    label = label,
                    subLabel = subLabel,
                    lineStroke = lineStroke,
                    lineColor = lineColor,
                    lineStrokeComparison = lineStrokeComparison,
                    comparisonColor = comparisonLineColor,
                    modifier = Modifier.fillMaxWidth()
                )
        }
    }
}

@Composable
private fun ChartLayers(
    coordinates: List<PointF>,
    comparisonCoordinates: List<PointF>?,
    coordinatesAggregated: List<PointF>,
    referenceValue: Float?,
    xLabels: List<Float>?,
    xSubLabels: List<Float>?,
    yLabels: List<Float>?,
    lineStroke: Stroke,
    lineColor: Color,
    lineStrokeComparison: Stroke,
    comparisonLineColor: Color,
    axisColor: Color,
    referenceColor: Color,
    xLabelStyle: TextStyle,
    xSubLabelStyle: TextStyle,
    yLabelStyle: TextStyle,
    xLabelFormatter: MonthLabelFormatter?,
    xSubLabelFormatter: MonthLabelFormatter?,
    yLabelFormatter: MonthLabelFormatter?,
    smooth: Boolean,
    showArea: Boolean,
    showPoints: Boolean,
    showGrid: Boolean,
    modifier: Modifier = Modifier,
) {
    val textMeasurer = rememberTextMeasurer()

    // The space point is the plot area; everything below it and at the end side holds labels.
    Canvas(modifier) {
        // Leave room for the X labels below and the Y labels on the end side
        val space = PointF(
            size.width - Dimens.chartEndInset.toPx(),
            size.height - Dimens.chartBottomInset.toPx()
        )
        drawAxes(
            this,
            xLabels?.let { formatLabels(it, xLabelFormatter) },
            xSubLabels?.let { formatLabels(it, xSubLabelFormatter) },
            space,
            showGrid,
            Dimens.spacing16a.toPx(),
            xLabelStyle,
            xSubLabelStyle,
            axisColor,
            textMeasurer
        )
        drawYLabels(
            this,
            yLabels?.let { formatLabels(it, yLabelFormatter) },
            space,
            showGrid,
            textMeasurer,
            Dimens.spacing16a.toPx(),
            yLabelStyle,
            axisColor
        )
        if (referenceValue != null) {
            // The reference line is normalized over the same Y range used in drawLineChart, so it
            // matches the plotted scale; a range of zero width gives infinity.
            val (minY, maxY) = computeAxisRange(yLabels, coordinatesAggregated, ToggleState.Y)
            drawReferenceLine(this, (referenceValue - minY) / (maxY - minY), space, referenceColor)
        }
        if (comparisonCoordinates != null) {
            // The comparison line is drawn first, without area fill, so the main line and its fill
            // render on top.
            drawLineChart(
                comparisonCoordinates,
                coordinatesAggregated,
                xLabels,
                yLabels,
                space,
                comparisonLineColor,
                lineStrokeComparison,
                smooth,
                false,
                showPoints
            )
        }
        drawLineChart(
            coordinates,
            coordinatesAggregated,
            xLabels,
            yLabels,
            space,
            lineColor,
            lineStroke,
            smooth,
            showArea,
            showPoints
        )
    }
}

@Composable
private fun LabeledText(
    text: String,
    lineStroke: Stroke,
    color: Color,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacing24a, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Canvas(
            modifier = Modifier
                .width(12.dp)
        ) {
            // The legend swatch strokes along y = 0 across the full canvas width, using the chart
            // line's stroke and dash.
            drawHorizontalLine(color, lineStroke, this)
        }
        Text(
            text = text,
            style = AppTheme.typo.legend()
        )
    }
}

private fun drawHorizontalLine(
    color: Color,
    lineStroke: Stroke,
    canvas: DrawScope
) {
    Path().apply {
        moveTo(0f, 0f)
        lineTo(canvas.size.width, 0f)
        canvas.drawPath(
            path = this,
            color = color,
            style = lineStroke,
        )
    }
}

@Composable
private fun LabelsRow(
    label: String?,
    subLabel: String?,
    lineStroke: Stroke,
    lineColor: Color,
    lineStrokeComparison: Stroke,
    comparisonColor: Color,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacing24a, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        label?.let {
            LabeledText(
                text = it,
                lineStroke = lineStroke,
                color = lineColor
            )
        }
        subLabel?.let {
            LabeledText(
                text = it,
                lineStroke = lineStrokeComparison,
                color = comparisonColor
            )
        }
    }
}

/**
 * Draws [coordinates] as a line scaled into [space], optionally filling the area below it
 * and marking each data point.
 */
fun DrawScope.drawLineChart(
    coordinates: List<PointF>,
    coordinatesAggregated: List<PointF>,
    xValues: List<Float>?,
    yValues: List<Float>?,
    space: PointF,
    color: Color,
    stroke: Stroke,
    smooth: Boolean,
    showArea: Boolean,
    showPoints: Boolean,
) {
    val linePath = Path()
    // Both lines are normalized against the aggregated list plus the label values, so the main and
    // comparison series share one scale; with one X value and no labels max equals min and the
    // division yields NaN or infinity.
    val (min, max) = computeAxisRange(xValues, coordinatesAggregated, ToggleState.X)
    val (minY, maxY) = computeAxisRange(yValues, coordinatesAggregated, ToggleState.Y)
    val normalizedPoints = coordinates.map {
        // Example: x from 2 to 6 maps the point x = 4 to (4 - 2) / (6 - 2) = 0.5, which
        // scalePointToOffset then multiplies by the width.
        PointF((it.x - min) / (max - min), (it.y - minY) / (maxY - minY))
    }

    if (normalizedPoints.size > 1) {
        normalizedPoints.zipWithNext { p0, p1 ->
            val start = scalePointToOffset(p0, space)
            val end = scalePointToOffset(p1, space)
            // Only the first pair moves the pen; each later pair continues from the previous end
            // point.
            if (linePath.isEmpty) linePath.moveTo(start.x, start.y) // Start at the first point

            // Apply smooth curve if required
            if (smooth) {
                // Both control points sit halfway across the segment, the first at the start
                // height and the second at the end height, so each segment leaves and arrives flat
                // and neighbours join without a kink.
                val c1 = midpointOffset(start, end, start.y)
                val c2 = midpointOffset(start, end, end.y)
                linePath.cubicTo(c1.x, c1.y, c2.x, c2.y, end.x, end.y)
            } else {
                linePath.lineTo(end.x, end.y)
            }
        }
    } else if (normalizedPoints.size == 1) {
        // Handle single point explicitly
        val singlePoint = scalePointToOffset(normalizedPoints[0], space)
        // A lone point becomes a zero-length segment so the round cap of the stroke still shows it
        // as a dot.
        linePath.moveTo(singlePoint.x, singlePoint.y)
        linePath.lineTo(singlePoint.x, singlePoint.y)
    }

    // Draw the path on the canvas
    drawPath(
        path = linePath,
        color = color,
        style = stroke
    )

    if (showArea) drawAreaFill(this, linePath, normalizedPoints, space, color)
    if (showPoints) drawDataPoints(this, normalizedPoints, space, color)
}

/**
 * Fills the area under the line chart with a gradient brush.
 *
 * @param canvas The [DrawScope] instance used for drawing.
 * @param path The existing [Path] representing the line.
 * @param points A list of normalized points to use for calculating the fill area.
 * @param space The [PointF] representing the drawing area (width and height).
 * @param color The color of the line, used for creating the gradient brush.
 */
private fun drawAreaFill(canvas: DrawScope, path: Path, points: List<PointF>, space: PointF, color: Color) {
    // Close the path to the bottom for the area fill
    val last = scalePointToOffset(points.lastOrNull(), space)
    // On an empty point list both ends fall back to the offset from Offset.c() and the fill closes
    // onto that position.
    val first = scalePointToOffset(points.firstOrNull(), space)
    // This extends the line path itself, so it must run after the line has been stroked or the
    // drop to the baseline would be drawn as part of the line.
    path.lineTo(last.x, space.y)
    path.lineTo(first.x, space.y)
    path.close()

    canvas.drawPath(
        path = path,
        brush = Brush.verticalGradient(
            colors = listOf(color.copy(alpha = .4f), Color.Transparent),
            endY = space.y
        )
    )
}

/**
 * Draws a circle at the location of each data point.
 *
 * @param canvas The [DrawScope] instance used for drawing.
 * @param points A list of normalized points (values between 0 and 1).
 * @param space The [PointF] representing the drawing area (width and height).
 * @param color The color of the data points.
 */
private fun drawDataPoints(canvas: DrawScope, points: List<PointF>, space: PointF, color: Color) {
    // Each point is a half-transparent outer circle with an opaque inner circle of half its
    // radius.
    val pointSize = with(canvas) { 6.dp.toPx() }
    points.forEach { point ->
        canvas.drawCircle(
            color = color.copy(0.5f),
            radius = pointSize,
            center = scalePointToOffset(point, space)
        )
        canvas.drawCircle(
            color = color,
            radius = pointSize / 2,
            center = scalePointToOffset(point, space)
        )
    }
}
