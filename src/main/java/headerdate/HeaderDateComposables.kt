/*
 * Renders a period header made of optional interval-type tabs, a title bar with previous and next
 * arrows, a divider and a collapsible date range picker, all driven by HeaderDateViewModel.
 * Visibility and labels come from the model's state flow, while the picker keeps its own selection
 * in a remembered DateRangePickerState. Each action that changes the interval calls the model
 * first and then pushes the returned period into the picker, so the two stay in step. The picker's
 * range choice and its button report straight back to the model.
 */
package headerdate

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.cysarex.ui.headerDate.HeaderDateViewModel
import org.koin.androidx.compose.koinViewModel
import app.period.Period
import app.credit.products.AppTheme
import app.credit.products.Dimens

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HeaderDate(
    modifier: Modifier = Modifier,
    model: HeaderDateViewModel = koinViewModel()
) {
    val state by model.stateFlow.collectAsState()
    // The selectable years run from the year of Period.minDate through the year of Period.maxDate,
    // both included, because IntRange is inclusive at both ends.
    val datePickerState = rememberDateRangePickerState(
        yearRange = IntRange(
            Period.minDate.year,
            Period.maxDate.year
        )
    )
    // Keyed on Unit, this runs once when HeaderDate enters composition and seeds the picker with
    // the model's current interval; a null result leaves the picker's selection unchanged.
    LaunchedEffect(Unit) {
        model.getCurrentInterval()?.let { interval ->
            datePickerState.applySelection(interval)
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AnimatedVisibility(
            visible = state.showTabs,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            // A tab click changes the interval type in the model and passes the period that call
            // returns on to the picker.
            IntervalTabs(
                intervalTypes = model.intervalTypes,
                selectedType = state.interval.type,
                onTabClicked = {
                    datePickerState.applySelection(model.selectIntervalType(it))
                },
                modifier = Modifier.padding(
                    horizontal = Dimens.tabsPadding,
                    vertical = Dimens.itemPadding
                )
            )
        }
        // The title shows only while the tabs show; tapping the header toggles the picker's
        // visibility, and each arrow steps the interval in the model and then resyncs the picker.
        AccountHeader(
            title = state.interval.label,
            showTitle = state.showTabs,
            onTap = {
                model.toggleDatePicker()
            },
            onPrev = {
                datePickerState.applySelection(model.selectPreviousInterval())
            },
            onNext = {
                datePickerState.applySelection(model.selectNextInterval())
            },
            modifier = Modifier.padding(Dimens.itemPadding)
        )
        Divider(color = AppTheme.colors.divider)
        AnimatedVisibility(
            visible = state.showDatePicker,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            // Start and end from the picker go unchanged to setCustomRange, and the button calls
            // resetInterval.
            DateRangePicker(
                state = datePickerState,
                onButtonClicked = model::resetInterval,
                onDateRangeSelected = { s, e ->
                    model.setCustomRange(s, e)
                }
            )
        }
    }
}

// Only range intervals update the picker selection
@OptIn(ExperimentalMaterial3Api::class)
private fun DateRangePickerState.applySelection(interval: Period?) {
    // Any interval that is not a Period.Custom leaves the current picker selection unchanged.
    if (interval is Period.Custom) {
        setSelection(interval.start.millis, interval.end.millis)
    }
}
