/*
 * Lays out the footer of a date range picker: a label built from the picker state, plus a confirm
 * button. The layout depends on the state's display mode. DateRangePicker is the entry point. It
 * reports the range through a callback and passes the state and click callback to one of two
 * footer layouts. Both layouts share SelectedDateLabel and ConfirmButton, whose content comes from
 * DatePickerSingletons.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package headerdate

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.credit.products.spacing16a
import app.ui2.TextFieldContainer
import app.ui2.contentButton

// === Date range picker ===

@Composable
private fun DateRangeFooterColumn(
    state: DateRangePickerState,
    onButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both children share one Box, so the button is pinned to the bottom centre, with padding, on
    // top of the label rather than placed after it.
    Box(modifier = modifier) {
        SelectedDateLabel(state)
        ConfirmButton(
            onButtonClicked,
            Modifier
                .align(Alignment.BottomCenter)
                .padding(spacing16a)
        )
    }
}

@Composable
fun DateRangeFooterRow(
    state: DateRangePickerState,
    onButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Here the button follows the label vertically and is centred horizontally.
    Column(modifier = modifier) {
        SelectedDateLabel(state)
        ConfirmButton(
            onButtonClicked,
            Modifier.align(Alignment.CenterHorizontally)
        )
    }
}

// === Shared composables ===

@Composable
private fun SelectedDateLabel(state: DateRangePickerState) {
    TextFieldContainer(
        state,
        title = DatePickerSingletons.headerContent
    )
}

@Composable
fun ConfirmButton(onButtonClicked: () -> Unit, modifier: Modifier = Modifier) {
    contentButton(
        onButtonClicked,
        modifier,
        content = DatePickerSingletons.closeContent
    )
}

@Composable
fun DateRangePicker(
    state: DateRangePickerState,
    onButtonClicked: () -> Unit,
    onDateRangeSelected: (Long?, Long?) -> Unit,
    modifier: Modifier = Modifier
) {
    val start = state.selectedStartDateMillis
    val end = state.selectedEndDateMillis
    // True only for a complete, strictly ordered range: start 100 and end 200 give true, while
    // equal values or a missing end give false.
    val isRangeSelected = start != null && end != null && start < end
    // Keyed on the boolean, so it fires on first composition and whenever completeness flips,
    // passing the current millis, which may be null; changing from one complete range to another
    // keeps the key true and does not fire.
    LaunchedEffect(isRangeSelected) {
        onDateRangeSelected(state.selectedStartDateMillis, state.selectedEndDateMillis)
    }
    // Any display mode other than Picker or Input draws no footer.
    when (state.displayMode) {
        DisplayMode.Picker -> {
            DateRangeFooterColumn(state, onButtonClicked, modifier)
        }

        DisplayMode.Input -> {
            DateRangeFooterRow(state, onButtonClicked, modifier)
        }

        else -> {}
    }
}
