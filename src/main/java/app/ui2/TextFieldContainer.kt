/*
 * Wraps the Material 3 date range picker in the app theme's colors. Plain days, weekdays and
 * headings use the form-field text color. Selected endpoints use the background color on the link
 * color. Days between the endpoints use a faint tint of the link color.
 */
package app.ui2

import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.AppTheme

/**
 * The opt-in is needed because the date range picker API is marked experimental. Title and
 * headline default to empty content, so the picker shows neither unless the caller passes them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextFieldContainer(
    state: DateRangePickerState,
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit = {},
    headline: @Composable () -> Unit = {},
) {
    // The first parameter is the DateRangePickerState, so the selected date and display mode live with
    // the caller, and this wrapper only sets colors and slots.
    DateRangePicker(
        state,
        modifier = modifier,
        title = title,
        headline = headline,
        colors = DatePickerDefaults.colors(
            containerColor = AppTheme.colors.background,
            headlineContentColor = AppTheme.colors.formFieldText,
            weekdayContentColor = AppTheme.colors.formFieldText,
            subheadContentColor = AppTheme.colors.formFieldText,
            dayContentColor = AppTheme.colors.formFieldText,
            selectedDayContentColor = AppTheme.colors.background,
            selectedDayContainerColor = AppTheme.colors.link,
            todayContentColor = AppTheme.colors.formFieldText,
            todayDateBorderColor = AppTheme.colors.link,
            dayInSelectionRangeContentColor = AppTheme.colors.formFieldText,
            dayInSelectionRangeContainerColor = AppTheme.colors.link.copy(alpha = 0.15f),
        )
    )
}
