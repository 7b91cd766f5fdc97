/*
 * Shows the range picker's headline from the shared DateRangePickerState: the selected start and
 * end dates, formatted by Material's default formatter. It has 12dp padding on every side except
 * the top.
 */
package app.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DateRangePickerDefaults
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DateRangeBody(
    state: DateRangePickerState
) {
    DateRangePickerDefaults.DateRangePickerHeadline(
        selectedStartDateMillis = state.selectedStartDateMillis,
        selectedEndDateMillis = state.selectedEndDateMillis,
        displayMode = state.displayMode,
        dateFormatter = remember { DatePickerDefaults.dateFormatter() },
        modifier = Modifier.padding(
            start = 12.dp,
            end = 12.dp,
            bottom = 12.dp,
        ),
    )
}
