/*
 * Shows months as a grid of three per row inside a lazy column and lets the user pick one within a
 * month and year range. showMonthList splits the list into rows and gives each cell a running
 * zero-based index. monthItem passes that index to isSelectable, which decides whether the cell
 * can be clicked and which text colour it gets. A click reports the month through setMonth and,
 * unless keepOpen is true, hides the list through setShowMonths(false). minMonth and maxMonth are
 * compared against that zero-based index, while the label shows the index plus one.
 */
package calendar.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.util.Locale

@Composable
fun showMonthList(
    monthList: List<CalendarMonth>,
    selectedMonth: CalendarMonth,
    setMonth: (CalendarMonth) -> Unit,
    minMonth: Int,
    maxMonth: Int,
    minYear: Int,
    maxYear: Int,
    selectedYear: Int,
    setShowMonths: (Boolean) -> Unit,
    keepOpen: Boolean,
    selectedBackground: Color,
    textColor: Color,
    labelStyle: MonthLabelStyle?,
) {
    // Running index of the month across all rows
    var numberOfElement = 0
    LazyColumn(
        modifier = Modifier
            .fillMaxHeight(.85f)
            .fillMaxWidth()
            .padding(10.dp),
    ) {
        // Twelve months give four rows of three; a shorter list leaves a last row with fewer
        // cells.
        val rows = monthList.chunked(3)
        items(count = rows.size) { rowPosition ->
            val thisRow = rows[rowPosition]
            // Each lazy row can be composed on its own, so the shared counter is reset from the
            // row position rather than carried over from the previous row; row 2 starts at index
            // 6.
            numberOfElement = rowPosition * 3
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                thisRow.forEachIndexed { position, month ->
                    monthItem(
                        month = month,
                        selectedMonth = (selectedMonth.name),
                        setMonth = setMonth,
                        position = position,
                        numberOfElement = numberOfElement,
                        columns = 3,
                        minMonth = minMonth,
                        maxMonth = maxMonth,
                        minYear = minYear,
                        maxYear = maxYear,
                        selectedYear = selectedYear,
                        setShowMonths = setShowMonths,
                        keepOpen = keepOpen,
                        selectedBackground = selectedBackground,
                        textColor = textColor,
                        labelStyle = labelStyle
                    )
                    // Gives the next cell in the row the following index, so row 2 yields 6, 7 and
                    // 8.
                    numberOfElement++
                }
            }
        }

    }
}

/**
 * When both bounds share a year, the index must lie within minMonth..maxMonth inclusive. Otherwise
 * only the boundary years are limited: with selectedYear equal to minYear and minMonth 3, indices
 * 0 to 2 are disabled, and in maxYear indices above maxMonth are disabled. Any other selectedYear
 * leaves every month selectable.
 */
private fun isSelectable(
    minYear: Int,
    maxYear: Int,
    selectedYear: Int,
    minMonth: Int,
    maxMonth: Int,
    numberOfElement: Int
): Boolean {
    var selectable = true
    if (minYear == maxYear) { // same year
        if (minMonth > numberOfElement || numberOfElement > maxMonth) {
            selectable = false
        }
    } else { // different year
        if (selectedYear == minYear) {
            if (numberOfElement < minMonth) {
                selectable = false
            }
        } else if (selectedYear == maxYear) {
            if (numberOfElement > maxMonth) {
                selectable = false
            }
        }
    }
    return selectable
}

@Composable
fun monthItem(
    month: CalendarMonth,
    selectedMonth: String,
    setMonth: (CalendarMonth) -> Unit,
    position: Int,
    numberOfElement: Int,
    columns: Int,
    minMonth: Int,
    maxMonth: Int,
    minYear: Int,
    maxYear: Int,
    selectedYear: Int,
    setShowMonths: (Boolean) -> Unit,
    keepOpen: Boolean,
    selectedBackground: Color,
    textColor: Color,
    labelStyle: MonthLabelStyle?,
) {
    val isSelectable = isSelectable(
        minYear,
        maxYear,
        selectedYear,
        minMonth,
        maxMonth,
        numberOfElement
    )
    // Turns the zero-based index into a two-digit month number: index 0 gives "01" and index 11
    // gives "12".
    val monthNumber = String.format("%02d", numberOfElement + 1)
    // A null labelStyle, or any style not listed here, falls through to the name alone.
    val monthName: String = when (labelStyle) {
        MonthLabelStyle.ONLY_NUMBER -> {
            monthNumber
        }

        MonthLabelStyle.BOTH_NUMBER_AND_MONTH -> {
            month.name.uppercase(Locale.ROOT) + " (" + monthNumber + ")"
        }

        else -> {
            month.name.uppercase(Locale.ROOT)
        }
    }
    // remember keeps one interaction source across recompositions; with indication null, clicks
    // show no ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Inside the Row, each cell's fraction applies to the width still free. Position 0 takes 1/3,
    // position 1 takes 1/2 of the rest and position 2 takes all of the rest, so the three cells
    // end up equal. aspectRatio 1 makes each cell square.
    Box(
        modifier = Modifier
            .background(
                color = if (month.name == selectedMonth) {
                    selectedBackground
                } else {
                    Color.Transparent
                },
                shape = RoundedCornerShape(percent = 100)
            )
            .fillMaxWidth(fraction = ((1.0f) / (columns - position)))
            .aspectRatio(
                ratio = 1f,
                matchHeightConstraintsFirst = false
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isSelectable
            ) {
                // Runs only when isSelectable is true, because the clickable is disabled
                // otherwise.
                setMonth(month)
                if (!keepOpen) {
                    setShowMonths(false)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = monthName,
            color = when {
                // The selected month gets white text over selectedBackground, but only when it is
                // selectable. Any disabled month gets black text, even if it is the selected one.
                isSelectable && month.name == selectedMonth -> Color.White
                isSelectable -> textColor
                else -> Color.Black
            }
        )
    }
}
