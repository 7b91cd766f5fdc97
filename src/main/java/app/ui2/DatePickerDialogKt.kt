/*
 * Provides two date dialogs. DatePickerDialog opens a fully expanded bottom sheet holding
 * MaterialDatePicker in month-and-year mode with a French locale, starting on the current date. A
 * DateSelectionListener passes the pick on as a string and then calls onDismiss.
 * DateRangePickerDialog wraps the Material3 DateRangePicker in a dialog, seeded from dateStart and
 * dateEnd, and on confirm reports the chosen pair and then dismisses. Its title and headline come
 * from DateRangeTitle and DateRangeBody, which read the same state object.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cysarex.utils.date.BkDateTime
import datepicker.DatePickerMode
import datepicker.MaterialDatePicker
import java.util.Calendar
import java.util.Locale
import kotlin.Pair
import app.credit.products.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerDialog(
    onDismiss: () -> Unit,
    onDateSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    BkSheet(sheetState, { onDismiss() }) {
        Box(
            modifier = modifier
                .fillMaxWidth(0.7f)
                .background(AppTheme.colors.background),
            contentAlignment = Alignment.Center,
        ) {
            // Neither value is remembered, so each recomposition reads the clock again. Both open
            // the picker on today.
            val selectedDate = Calendar.getInstance().time
            val initialMonth = Calendar.getInstance().time
            MaterialDatePicker(
                initialMonth = initialMonth,
                selectedDate = selectedDate,
                locale = Locale("fr"),
                listener = DateSelectionListener(
                    onDateSelected = onDateSelected,
                    onDismiss = onDismiss
                ),
                mode = DatePickerMode.MONTH_AND_YEAR,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateRangePickerDialog(
    dateStart: BkDateTime,
    dateEnd: BkDateTime,
    onDateRangeSelected: (Pair<BkDateTime, BkDateTime>) -> Unit,
    modifier: Modifier = Modifier,
    restrictToRange: Boolean = false,
    onDismiss: () -> Unit,
) {
    // Only dates up to the end of the initial range can be picked
    val selectableDates = remember(dateStart, dateEnd) {
        // The picker checks each day by its UTC millis and allows it only when that value is not
        // after dateEnd.millis. If dateEnd falls at 10:00 UTC, that day's earlier millis pass but
        // the next day's are blocked. There is no lower bound, so days before dateStart stay
        // selectable.
        object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                return utcTimeMillis <= dateEnd.millis
            }
        }
    }
    // Without restrictToRange every date is allowed, and the object built above is ignored.
    val state = rememberDateRangePickerState(
        initialSelectedStartDateMillis = dateStart.millis,
        initialSelectedEndDateMillis = dateEnd.millis,
        selectableDates = if (!restrictToRange) DatePickerDefaults.AllDates else selectableDates,
    )

    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                val startDate = state.selectedStartDateMillis
                val endDate = state.selectedEndDateMillis
                onDateRangeSelected(BkDateTime(startDate?: 0) to BkDateTime(endDate?: dateEnd.millis))
                onDismiss()
            }) {
                Text(text = stringResource(android.R.string.ok))
            }
        },
        modifier = modifier,
        dismissButton = {
            TextButton(onClick = { onDismiss() }) {
                Text(text = stringResource(android.R.string.cancel))
            }
        },
    ) {
        // The mode toggle is hidden, so the user cannot switch to text input and the picker stays
        // in calendar mode. The height is fixed at 500dp.
        DateRangePicker(
            state = state,
            showModeToggle = false,
            title = { DateRangeTitle(state) },
            headline = { DateRangeBody(state) },
            colors = DatePickerDefaults.colors().copy(
                selectedDayContainerColor = AppTheme.colors.primary,
                todayDateBorderColor = AppTheme.colors.primary,
                dayInSelectionRangeContainerColor = AppTheme.colors.primary.copy(alpha = 0.1f),
            ),
            modifier = Modifier
                .fillMaxWidth()
                .height(500.dp)
                .padding(16.dp),
        )
    }
}
