/*
 * Builds a savings screen from a view model: a headline figure, a monthly chart, and a card with a
 * period filter and income, expense and difference totals. SavingGraphScreen collects the view
 * model's text, goal, month-label and breakdown flows and passes them down. The period is shared
 * through the view model: filter chips, previous/next arrows and the custom date-range dialog all
 * call back into it. Totals, the breakdown and the selected period are then read back from its
 * flows. SavingGraph chooses between a bar chart with a goal curve and a plain point list,
 * depending on whether any month has income.
 */
package com.teltaren.goal

import android.content.Context
import android.graphics.PointF
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.res.styles.BkCard
import com.cysarex.utils.date.BkDateTime
import app.ui2.DateRangePickerDialog
import app.ui2.ScreenWithBackBar
import app.ui2.styledTextButton
import designsystem.R
import app.optimize.model.SavingGraphFilterDate
import org.koin.androidx.compose.koinViewModel
import app.credit.products.AppTheme
import app.credit.products.Dimens.contentPadding
import app.credit.products.Dimens.smallSpacing
import java.util.Locale

/**
 * Shows a fixed "---" placeholder, a caption and `difference` run through the view model's
 * currency formatter, in one vertically centred row. The vertical padding is added to the caller's
 * modifier, so the caller's own modifiers are applied first.
 */
@Composable
fun SavingSummary(
    difference: Double,
    modifier: Modifier = Modifier,
    savingGraphViewModel: SavingGraphViewModel
) {
    val savingGraphVM = savingGraphViewModel
    val heightModifier = modifier.padding(vertical = smallSpacing)
    Row(modifier = heightModifier, verticalAlignment = Alignment.CenterVertically) {

        Text("---", color = AppTheme.colors.placeholder, style = AppTheme.typo.headline)

        Text(
            stringResource(R.string.saving_summary_label),
            modifier = Modifier.padding(start = contentPadding),
            color = AppTheme.colors.valueText,
            style = AppTheme.typo.caption
        )

        Text(
            savingGraphVM.formatCurrency(difference),
            modifier = Modifier.padding(start = contentPadding),
            color = AppTheme.colors.valueText,
            style = AppTheme.typo.title
        )
    }
}

/**
 * Renders three columns: incomes, expenses and difference. Only the incomes and expenses columns
 * are clickable. Each click passes the start and end millis of the view model's current period to
 * its callback, so the target screen can open on the same interval.
 */
@Composable
fun FinancialSummary(
    modifier: Modifier = Modifier,
    incomesValue: String,
    expensesValue: String,
    differenceValue: String,
    onClickOnExpensesScreen: (Long, Long) -> Unit,
    onClickOnIncomesScreen: (Long, Long) -> Unit,
    savingGraphViewModel: SavingGraphViewModel
) {
    val savingGraphVM = savingGraphViewModel
    // The period is read during composition and captured by both click lambdas. A new period
    // emission recomposes this function, so a tap always sends the interval currently shown.
    val collectAsState = savingGraphVM.period.collectAsState()
    val filterDateFlow = collectAsState.value

    Row(
        modifier = modifier.fillMaxWidth().padding(contentPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column(
            modifier = Modifier
                .padding(start = contentPadding)
                .clickable {
                    onClickOnIncomesScreen(
                        filterDateFlow.dateInterval.startDate.millis,
                        filterDateFlow.dateInterval.endDate.millis
                    )
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painterResource(R.drawable.ic_incomes),
                contentDescription = null,
                modifier = Modifier.size(28.dp).padding(bottom = smallSpacing),
                tint = Color.Unspecified
            )
            Row(
                modifier = Modifier.padding(bottom = smallSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.incomes),
                    color = AppTheme.colors.text,
                    style = AppTheme.typo.label
                )
                Icon(
                    painterResource(R.drawable.ic_chevron),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically)
                        .padding(start = smallSpacing)
                )
            }
            Text(
                incomesValue,
                modifier = Modifier.padding(bottom = smallSpacing),
                color = AppTheme.colors.valueText,
                style = AppTheme.typo.body
            )
        }

        Column(
            modifier = Modifier
                .clickable {
                    onClickOnExpensesScreen(
                        filterDateFlow.dateInterval.startDate.millis,
                        filterDateFlow.dateInterval.endDate.millis
                    )
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painterResource(R.drawable.ic_expenses),
                contentDescription = null,
                modifier = Modifier.size(28.dp).padding(bottom = smallSpacing),
                tint = Color.Unspecified
            )
            Row(
                modifier = Modifier.padding(bottom = smallSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.expenses),
                    color = AppTheme.colors.text,
                    style = AppTheme.typo.label
                )
                Icon(
                    painterResource(R.drawable.ic_chevron),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically)
                        .padding(start = smallSpacing)
                )
            }
            Text(
                expensesValue,
                modifier = Modifier.padding(bottom = smallSpacing),
                color = AppTheme.colors.valueText,
                style = AppTheme.typo.body
            )
        }

        // The difference column has no click handler, unlike the two columns before it.
        Column(
            modifier = Modifier.padding(end = contentPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painterResource(R.drawable.ic_difference),
                contentDescription = null,
                modifier = Modifier.size(28.dp).padding(bottom = smallSpacing),
                tint = Color.Unspecified
            )
            Text(
                stringResource(R.string.difference),
                modifier = Modifier.padding(bottom = smallSpacing),
                color = AppTheme.colors.text,
                style = AppTheme.typo.label
            )
            // The colour is chosen by looking for a minus sign in the already formatted string,
            // not by checking a number. Any text containing "-" is shown in the negative colour,
            // and everything else in the positive colour.
            Text(
                differenceValue,
                modifier = Modifier.padding(bottom = smallSpacing),
                color = if (differenceValue.contains("-")) AppTheme.colors.negative else AppTheme.colors.positive,
                style = AppTheme.typo.body
            )
        }
    }
}

/**
 * Period navigation bar. In its default state it shows previous/next arrows around `monthName`,
 * which toggles a chip row of period options. When the personalised period is chosen, the arrows
 * row is swapped for a date-range button. That button opens a picker dialog layered over the
 * column inside the Box.
 */
@Composable
fun MonthFilterBar(
    modifier: Modifier = Modifier,
    savingGraphViewModel: SavingGraphViewModel,
    monthName: String,
    onClickFilter: (SavingGraphFilterDate.Period, SavingGraphFilterDate.NavigationType) -> Unit
) {
    // The next arrow uses this flag for both its icon and whether it is clickable. When it is
    // false, the arrow shows the disabled drawable and ignores taps.
    val isCurrentPeriod by savingGraphViewModel.getIsCurrentPeriod().collectAsState()
    val collectAsState = savingGraphViewModel.period.collectAsState()
    val filterData = collectAsState.value

    var isFilterExpanded by remember { mutableStateOf(false) }
    var isPersonalizedRowExpanded by remember { mutableStateOf(false) }
    // Kept only in this composable's remembered state and starts at MONTH_1, whatever period the
    // view model holds. The arrows send this value, so they step by the last chip picked here.
    var selectedDateFilter by remember { mutableStateOf(SavingGraphFilterDate.Period.MONTH_1) }
    val context = LocalContext.current
    // Set to true by DateRangeSelector and back to false by the dialog's onDismiss. It controls
    // whether DateRangePickerDialog is composed at all.
    var isShowDateCustom by remember { mutableStateOf(false) }

    Box {
        Column {
            // The arrows row and the date-range row are mutually exclusive: exactly one of them is
            // shown, depending on isPersonalizedRowExpanded.
            if (!isPersonalizedRowExpanded) {
                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(contentPadding),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painterResource(R.drawable.ic_previous),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .clickable {
                                // Steps back one unit of the selected period type. The view model
                                // works out the new interval from the period and the TO_PREVIOUS
                                // direction.
                                onClickFilter(
                                    selectedDateFilter,
                                    SavingGraphFilterDate.NavigationType.TO_PREVIOUS
                                )
                            },
                        tint = Color.Unspecified
                    )
                    Row(
                        modifier = Modifier.clickable {
                            isFilterExpanded = !isFilterExpanded
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(monthName, color = AppTheme.colors.valueText, style = AppTheme.typo.label)
                        Icon(
                            painterResource(if (isFilterExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp).padding(start = smallSpacing),
                            tint = Color.Unspecified
                        )
                    }
                    Icon(
                        painterResource(if (isCurrentPeriod) R.drawable.ic_next_enabled else R.drawable.ic_next_disabled),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .clickable(enabled = isCurrentPeriod) {
                                onClickFilter(
                                    selectedDateFilter,
                                    SavingGraphFilterDate.NavigationType.TO_NEXT
                                )
                            },
                        tint = Color.Unspecified
                    )
                }
            }

            // Shown only after the PERSONALIZED chip has been picked. Picking any other chip hides
            // it again and brings back the arrows.
            if (isPersonalizedRowExpanded) {
                DateRangeSelector(
                    filterData = filterData,
                    savingGraphViewModel = savingGraphViewModel,
                    onShowDateRequested = {
                        isShowDateCustom = it
                    }
                )
            }

            if (isFilterExpanded) {
                // In the click handler the order matters. The view model is reset to the current
                // period first, then selectedDateFilter is updated, then the caller is notified.
                // isPersonalizedRowExpanded is computed last, from the value just stored.
                DateFilterChips(
                    filterData = filterData,
                    onTranslateValue = {
                        getFilterLabel(context, it)
                    },
                    onClickFilter = { dateFilter, navigationType ->
                        savingGraphViewModel.resetToCurrentPeriod()
                        selectedDateFilter = dateFilter
                        onClickFilter(dateFilter, navigationType)
                        isPersonalizedRowExpanded =
                            selectedDateFilter == SavingGraphFilterDate.Period.PERSONALIZED
                    },
                    modifier = Modifier
                        .padding(horizontal = contentPadding)
                        .padding(vertical = 12.dp)
                )
            }
        }

        // The dialog is placed in the Box after the Column, so it draws on top of the bar. It
        // starts from the interval the view model currently holds.
        if (isShowDateCustom) {
            val start = BkDateTime(filterData.dateInterval.startDate.millis)
            val end = BkDateTime(filterData.dateInterval.endDate.millis)
            // On selection, each picked date is turned into local-date millis and stored with
            // updatePeriod. The caller is then told PERSONALIZED with CURRENT, so it can apply the
            // new custom interval without stepping back or forward.
            DateRangePickerDialog(
                dateStart = start,
                dateEnd = end,
                onDateRangeSelected = { dates ->
                    savingGraphViewModel.updatePeriod(
                        dates.first.toLocalDate().millis,
                        dates.second.toLocalDate().millis
                    )
                    onClickFilter(
                        SavingGraphFilterDate.Period.PERSONALIZED,
                        SavingGraphFilterDate.NavigationType.CURRENT
                    )
                },
                onDismiss = {
                    isShowDateCustom = false
                }
            )
        }
    }
}

/**
 * Maps each period to its localised label through the Android context. The `when` is used as an
 * expression over the enum, so adding a Period entry will not compile until it gets a branch here.
 */
private fun getFilterLabel(context: Context, value: SavingGraphFilterDate.Period): String {

    return context.getString(
        when (value) {

            SavingGraphFilterDate.Period.MONTH_1 -> R.string.filter_one_month
            SavingGraphFilterDate.Period.MONTHS_3 -> R.string.filter_three_months
            SavingGraphFilterDate.Period.YEAR_1 -> R.string.filter_one_year
            SavingGraphFilterDate.Period.PERSONALIZED -> R.string.filter_personalized
        }
    )
}

/**
 * Draws, on a 360dp canvas split by a middle line, income bars rising above the line and expense
 * bars hanging below it. It adds a dashed goal line and a smooth curve through each month's
 * goalValue, then a row of month labels. `data` must not be empty, because maxBy throws
 * NoSuchElementException on an empty list. SavingGraph only sends data here when some income is
 * non-zero.
 */
@Composable
fun MonthlyBarChart(
    modifier: Modifier = Modifier,
    maxValue: Double,
    savingGraphViewModel: SavingGraphViewModel,
    data: List<SavingGraphViewModel.IncomeExpenses>,
) {

    val savingGraphVM = savingGraphViewModel
    val collectAsState = savingGraphVM.getMonthLabel().collectAsState()
    val selectedMonthIndex = collectAsState.value
    // Each series is scaled to its own maximum. The tallest income bar and the deepest expense bar
    // both fill the full half-height, even when their amounts differ.
    val maxIncomes = data.maxBy { it.income }.income
    val maxExpenses = data.maxBy { it.expenses }.expenses
    val colors = AppTheme.colors
    val baselineColor = colors.chartSecondary
    val lineColor = colors.text
    val incomesColor = colors.chartLine()
    val pointColor = colors.chartBackground()
    val negativeColor = colors.negative
    val positiveColor = colors.positive
    val cornerRadius = CornerRadius(15f, 15f)
    // Shared by both bar series as a 0 to 1 multiplier on bar height. It is kept across
    // recompositions, so only the LaunchedEffect below restarts it.
    val barProgress = remember { Animatable(0f) }

    // Bars grow from zero each time the data changes
    LaunchedEffect(data) {
        // Snapping to 0 before animating makes every new `data` value replay the full one-second
        // grow. Without it, the bars would animate only from wherever the last run stopped.
        barProgress.snapTo(0f)
        barProgress.animateTo(1f, tween(durationMillis = 1000, easing = LinearOutSlowInEasing))
    }

    Column {
        Canvas(
            modifier = modifier
                .padding(horizontal = contentPadding)
                .height(360.dp)
                .fillMaxWidth()
        ) {
            // This line sits at half the canvas height. The canvas is 360dp tall and chartHeight
            // is 180dp, so it is also the y where income bars end and expense bars begin.
            drawLine(
                baselineColor,
                Offset(0f, size.height / 2),
                Offset(size.width, size.height / 2),
                strokeWidth = 4f
            )

            // Dashed line marking the goal value
            val dashEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
            val chartHeight = 180.dp
            // The goal is placed on the income scale. For example, with chartHeight at 450px,
            // maxValue 500 and maxIncomes 1000, goalY is 450 − 450 × 500 / 1000 = 225px, halfway
            // up the upper half.
            val goalY = (chartHeight.toPx() - chartHeight.toPx() * maxValue / maxIncomes).toFloat()
            drawLine(
                positiveColor,
                Offset(0f, goalY),
                Offset(size.width, goalY),
                strokeWidth = 4f,
                pathEffect = dashEffect
            )

            // The width is divided into 13 slots. Bar i starts at (2i + 1) slot widths, so six
            // entries sit in slots 1, 3, 5, 7, 9 and 11 with an empty slot between each pair. The
            // last bar ends at slot 12, leaving one slot of margin on each side.
            val barWidth = size.width / 13

            // Incomes bars rise above the middle line
            data.forEachIndexed { index, item ->
                val barHeight = item.income * chartHeight.toPx() / maxIncomes
                // The bar's top is set from its full height, but its drawn height is scaled by
                // barProgress. While animating, the top edge stays fixed and the bar grows
                // downward until it meets the middle line at progress 1.
                val barTop = chartHeight.toPx() - barHeight
                val path = Path()
                // Only the top corners are rounded, so the flat bottom sits on the middle line.
                path.addRoundRect(
                    RoundRect(
                        Rect(
                            Offset(index * barWidth + (index + 1) * barWidth, barTop.toFloat()),
                            Size(barWidth, barHeight.toFloat() * barProgress.value)
                        ),
                        topLeft = cornerRadius,
                        topRight = cornerRadius
                    )
                )
                // The selected month is drawn at full opacity and the others at half. An empty
                // month label from the view model matches nothing, so every bar stays at half
                // opacity.
                drawPath(
                    path,
                    if (item.month == selectedMonthIndex && selectedMonthIndex.isNotEmpty()) incomesColor
                    else incomesColor.copy(alpha = 0.5f)
                )
            }

            // Expenses bars hang below the middle line
            data.forEachIndexed { index, item ->
                val barHeight = item.expenses * chartHeight.toPx() / maxExpenses
                val path = Path()
                // Expense bars start exactly at the middle line and extend down by expenses ×
                // chartHeight / maxExpenses. Only their bottom corners are rounded. The largest
                // expense reaches the bottom edge of the canvas.
                path.addRoundRect(
                    RoundRect(
                        Rect(
                            Offset(index * barWidth + (index + 1) * barWidth, size.height / 2),
                            Size(barWidth, barHeight.toFloat() * barProgress.value)
                        ),
                        bottomRight = cornerRadius,
                        bottomLeft = cornerRadius
                    )
                )
                drawPath(
                    path,
                    if (item.month == selectedMonthIndex && selectedMonthIndex.isNotEmpty()) baselineColor
                    else baselineColor.copy(alpha = 0.5f)
                )
            }

            // Each point is centred on its month's bars, half a slot right of the bar's left edge,
            // at the y of that month's goalValue.
            val points = ArrayList<PointF>()
            data.forEachIndexed { index, item ->
                val scale = if (item.goalValue >= 0.0) maxIncomes else maxExpenses
                // Non-negative values use the income scale and negative ones the expense scale.
                // For example, a goalValue of −200 with maxExpenses 400 and chartHeight 450px
                // gives y = 450 + 225 = 675px, a quarter of the way down the lower half.
                val y = chartHeight.toPx() - item.goalValue * chartHeight.toPx() / scale
                points.add(PointF(index * barWidth + (index + 1) * barWidth + barWidth / 2, y.toFloat()))
            }

            // step spreads the width minus one slot evenly over the number of points. It is used
            // only to derive previousX for the curve's control points.
            val step = (size.width - barWidth) / points.size
            val linePath = Path()
            for (i in 0 until points.size) {
                if (i == 0) {
                    linePath.moveTo(points[i].x, points[i].y)
                } else {
                    // previousX comes from step and the loop index, not from the x of points[i −
                    // 1]. Both control points share the midpoint between it and the current x. The
                    // first control point keeps the previous y and the second takes the current y,
                    // which gives an S-shaped join between neighbouring points.
                    val previousX = (i - 1) * step + barWidth
                    val firstControlX = (points[i].x + previousX) / 2f
                    val secondControlX = (previousX + points[i].x) / 2f
                    val previous = points[i - 1]
                    val current = points[i]
                    linePath.cubicTo(
                        firstControlX, previous.y,
                        secondControlX, current.y,
                        points[i].x, points[i].y
                    )
                }
            }
            // The curve is stroked with round caps over the bars, so it stays visible where it
            // crosses them.
            drawPath(
                linePath,
                lineColor,
                style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round)
            )

            // Each point is a 9dp disc in the chart background colour with a 3dp dot on top. The
            // dot is positive only when goalValue is strictly greater than maxValue. Values equal
            // to the goal count as negative.
            points.forEachIndexed { index, point ->
                drawCircle(pointColor, 9.dp.toPx(), Offset(point.x, point.y))
                drawCircle(
                    if (data[index].goalValue > maxValue) positiveColor else negativeColor,
                    3.dp.toPx(),
                    Offset(point.x, point.y)
                )
            }
        }

        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Label columns are centred as a group and spaced by a fifteenth of the screen width.
            // They are laid out separately from the canvas slots, so they line up with the bars
            // only approximately.
            val monthSpacing = LocalConfiguration.current.screenWidthDp.dp / 15
            data.forEachIndexed { index, item ->
                Column(
                    modifier = Modifier.padding(start = if (index == 0) 0.dp else monthSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        item.month.uppercase(Locale.ROOT),
                        color = AppTheme.colors.valueText,
                        style = if (item.month == selectedMonthIndex && selectedMonthIndex.isNotEmpty()) {
                            AppTheme.typo.captionBold
                        } else {
                            AppTheme.typo.caption
                        }
                    )
                    // Unlike the chart dot, the label colour depends on sign alone: zero and above
                    // are positive, below zero is negative. The same month can show a negative dot
                    // beside a positive label.
                    Text(
                        savingGraphVM.formatCurrency(item.goalValue),
                        modifier = Modifier.padding(top = smallSpacing),
                        color = if (item.goalValue >= 0.0) positiveColor else negativeColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typo.small
                    )
                }
            }
        }
    }
}

/**
 * Fallback view used when no month has income. It draws the middle line, one point per month with
 * short segments joining neighbours along that line, and the same label row without selected-month
 * emphasis. An empty list draws only the middle line.
 */
@Composable
fun MonthlyValuesList(
    modifier: Modifier = Modifier,
    savingGraphViewModel: SavingGraphViewModel,
    data: List<SavingGraphViewModel.IncomeExpenses>,
) {

    val savingGraphVM = savingGraphViewModel
    val baselineColor = AppTheme.colors.chartSecondary
    val segmentColor = AppTheme.colors.text
    val positiveColor = AppTheme.colors.positive

    Column {
        Canvas(
            modifier = modifier
                .padding(horizontal = contentPadding)
                .height(360.dp)
                .fillMaxWidth()
        ) {
            drawLine(
                baselineColor,
                Offset(0f, size.height / 2),
                Offset(size.width, size.height / 2),
                strokeWidth = 4f
            )
            // Uses the same 13-slot layout as MonthlyBarChart, so points sit at the same x
            // positions as the bars would.
            val barWidth = size.width / 13
            val points = ArrayList<PointF>()
            data.forEachIndexed { index, item ->
                val chartHeight = 180.dp
                // The canvas is 360dp tall, so size.height / 2 equals chartHeight in pixels. The
                // expression then reduces to chartHeight.toPx() − goalValue. A zero goalValue
                // lands on the middle line, and each currency unit moves the point one pixel.
                val y = chartHeight.toPx() - item.goalValue * chartHeight.toPx() / (size.height / 2)
                points.add(PointF(index * barWidth + (index + 1) * barWidth + barWidth / 2, y.toFloat()))
            }
            points.forEachIndexed { index, point ->
                // Segments along the middle line join neighbouring points
                if (index < points.size - 1) {
                    // Each segment stops 30px short of both points. The last point has no
                    // following neighbour, so no segment is drawn after it.
                    val gap = 30f
                    drawLine(
                        segmentColor,
                        Offset(point.x + gap, size.height / 2),
                        Offset(points[index + 1].x - gap, size.height / 2),
                        strokeWidth = 8f
                    )
                }
                // The dot is always drawn in the positive colour here, whatever the sign of
                // goalValue. The label below does the same.
                drawCircle(positiveColor, 4.dp.toPx(), Offset(point.x, point.y))
            }
        }

        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val monthSpacing = LocalConfiguration.current.screenWidthDp.dp / 15
            data.forEachIndexed { index, item ->
                Column(
                    modifier = Modifier.padding(start = if (index == 0) 0.dp else monthSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        item.month.uppercase(Locale.ROOT),
                        color = AppTheme.colors.valueText,
                        style = AppTheme.typo.caption
                    )
                    Text(
                        savingGraphVM.formatCurrency(item.goalValue),
                        modifier = Modifier.padding(top = smallSpacing),
                        color = positiveColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typo.small
                    )
                }
            }
        }
    }
}

/**
 * Groups the period bar, the totals row and a footer note in one card. It connects the bar's
 * filter callback to the view model, so arrow, chip and dialog choices all end up in
 * selectDateFilter.
 */
@Composable
fun SavingCard(
    savingGraphViewModel: SavingGraphViewModel,
    incomesValue: String,
    expensesValue: String,
    differenceValue: String,
    modifier: Modifier = Modifier,
    monthName: String,
    onClickOnExpensesScreen: (Long,Long) -> Unit,
    onClickOnIncomesScreen: (Long,Long) -> Unit,
) {
    val savingGraphVM = savingGraphViewModel
    BkCard(
        modifier = modifier
            .padding(vertical = contentPadding),

        ) {
        // Every period change from MonthFilterBar, including the custom dialog's
        // PERSONALIZED/CURRENT call, is forwarded unchanged to selectDateFilter.
        MonthFilterBar(
            modifier= Modifier,
            savingGraphViewModel= savingGraphViewModel,
            monthName = monthName,
            onClickFilter = { dateFilter, navigationType ->

                savingGraphVM.selectDateFilter(dateFilter, navigationType)
            }
        )

        FinancialSummary(
            modifier= Modifier,
            incomesValue = incomesValue,
            expensesValue = expensesValue,
            differenceValue = differenceValue,
            onClickOnExpensesScreen = onClickOnExpensesScreen,
            onClickOnIncomesScreen = onClickOnIncomesScreen,
            savingGraphViewModel= savingGraphViewModel
        )

        Text(
            stringResource(R.string.saving_card_footer),
            modifier = Modifier.padding(contentPadding),
            color = AppTheme.colors.text,
            textAlign = TextAlign.Center,
            style = AppTheme.typo.footnote
        )
    }
}

/**
 * Reads the monthly breakdown and picks a chart. MonthlyValuesList is used when every month has
 * zero income, and MonthlyBarChart otherwise. maxValue is passed through to the bar chart as the
 * goal.
 */
@Composable
fun SavingGraph(
    modifier: Modifier = Modifier,
    maxValue: Double,
    savingGraphViewModel: SavingGraphViewModel,
) {
    val savingGraphVM = savingGraphViewModel
    val collectAsState = savingGraphVM.monthlyBreakdown.collectAsState()
    val monthlyValue = collectAsState.value
    // `all` returns true for an empty list. An empty breakdown therefore goes to MonthlyValuesList
    // and never reaches the maxBy calls in MonthlyBarChart.
    val isAllEmpty = monthlyValue.all { item ->
        item.income == 0.0
    }

    if (isAllEmpty) {
        MonthlyValuesList(
            modifier = modifier,
            savingGraphViewModel = savingGraphViewModel,
            data = monthlyValue
        )
    } else {
        MonthlyBarChart(
            modifier = modifier,
            maxValue = maxValue,
            savingGraphViewModel = savingGraphViewModel,
            data = monthlyValue
        )
    }
}

/**
 * Horizontal row with one text chip per Period entry, in enum order. The chosen chip is
 * highlighted. Each tap reports the period together with NavigationType.CURRENT.
 */
@Composable
fun DateFilterChips(
    filterData: SavingGraphFilterDate,
    onTranslateValue: (SavingGraphFilterDate.Period) -> String,
    onClickFilter: (SavingGraphFilterDate.Period, SavingGraphFilterDate.NavigationType) -> Unit,
    modifier: Modifier = Modifier
) {
    // Seeded once from filterData's filter. `remember` has no key, so later changes to filterData
    // do not reset it while this composable stays in composition; only taps update it.
    var filter by remember { mutableStateOf(filterData.dateInterval.filter) }

    LazyRow(modifier = modifier) {
        SavingGraphFilterDate.Period.entries.forEach { period ->
            val selected = period == filter
            item {
                Text(
                    onTranslateValue(period),
                    modifier = Modifier
                        .padding(end = smallSpacing)
                        .clickable {
                            // Local selection is updated before the callback, so the highlight
                            // moves on the same tap even if the caller's state change comes later.
                            filter = period
                            onClickFilter(period, SavingGraphFilterDate.NavigationType.CURRENT)
                        },
                    color = if (selected) AppTheme.colors.valueText else AppTheme.colors.text,
                    style = AppTheme.typo.label
                )
            }
        }
    }
}

/**
 * Shows the current interval, formatted by the view model, as a full-width text button. Tapping it
 * only asks the parent to open the date picker by passing true.
 */
@Composable
fun DateRangeSelector(
    filterData: SavingGraphFilterDate,
    modifier: Modifier = Modifier,
    savingGraphViewModel: SavingGraphViewModel,
    onShowDateRequested: (Boolean) -> Unit
) {
    val savingGraphVM = savingGraphViewModel
    Row(
        modifier = modifier.fillMaxWidth().padding(contentPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Formatted from filterData's start and end millis on every recomposition, so it follows
        // the period the parent collected.
        val formatted = savingGraphVM.formatDateRange(
            filterData.dateInterval.startDate.millis,
            filterData.dateInterval.endDate.millis
        )

        styledTextButton(
            formatted,
            {
                onShowDateRequested(true)
            },
            Modifier
                .weight(1f)
                .padding(start = smallSpacing),
            textStyle = AppTheme.typo.body
        )
    }
}


/**
 * Entry screen. The view model comes from Koin unless one is passed in. It collects the incomes,
 * expenses and savings texts, goal progress and month label, then lays out summary, graph and card
 * in a lazy column under a back bar. Taps on the incomes and expenses totals go to the navigation
 * callbacks with the period's start and end millis.
 */
@Composable
fun SavingGraphScreen(
    onBack: () -> Unit = {},
    model: SavingGraphViewModel = koinViewModel(),
    onClickOnExpensesScreen: (Long, Long) -> Unit,
    onClickOnIncomesScreen: (Long, Long) -> Unit,
    modifier: Modifier = Modifier
) {
    val incomesValue by model.incomesText.collectAsState()
    val expensesValue by model.expensesText.collectAsState()
    val savingsValue by model.savingsText.collectAsState()
    // goalProgress is used twice: as the figure in SavingSummary and as the goal maxValue that
    // places the dashed line and colours the chart dots.
    val goalValue by model.goalProgress.collectAsState()
    // The same month label appears as the bar's title and, inside MonthlyBarChart, as the key for
    // highlighting the selected month.
    val monthName by model.getMonthLabel().collectAsState()

    ScreenWithBackBar(
        stringResource(R.string.saving_graph_title),
        onBack,
        { paddingValues, backgroundBrush ->
            LazyColumn(
                modifier = modifier
                    .background(backgroundBrush)
                    .fillMaxSize()
                    .padding(
                        start = contentPadding,
                        top = paddingValues.calculateTopPadding(),
                        end = contentPadding
                    )
            ) {

                item {
                    SavingSummary(
                        difference = goalValue,
                        savingGraphViewModel = model
                    )
                }

                item {
                    SavingGraph(
                        modifier = Modifier,
                        maxValue = goalValue,
                        savingGraphViewModel = model
                    )
                }

                item {
                    SavingCard(
                        savingGraphViewModel = model,
                        incomesValue = incomesValue,
                        expensesValue = expensesValue,
                        differenceValue = savingsValue,
                        monthName = monthName,
                        onClickOnExpensesScreen = onClickOnExpensesScreen,
                        onClickOnIncomesScreen = onClickOnIncomesScreen
                    )
                }
            }
        }
    )
}
