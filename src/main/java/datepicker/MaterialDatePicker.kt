/*
 * Draws a month-and-year picker in Compose and reports through DatePickerListener only when a
 * bottom button is pressed. The year arrows and month cells change only the local year and month
 * state, which start from selectedDate. OK turns that state into a Date for day 1 of that month,
 * and cancel passes nothing.
 */
package datepicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Month-and-year picker: a year row with previous/next, the twelve months of that year, then
 * cancel and OK. OK reports the first day of the chosen month through [listener].
 */
@Composable
fun MaterialDatePicker(
    initialMonth: Date,
    selectedDate: Date,
    locale: Locale,
    listener: DatePickerListener,
    mode: DatePickerMode = DatePickerMode.MONTH_AND_YEAR,
    modifier: Modifier = Modifier,
) {
    // Keyed on initialMonth and selectedDate, so a new value for either builds a new Calendar. The
    // remember(start) keys below then reset year and month to selectedDate, even if the user had
    // changed them. The value of initialMonth is never read; it only acts as a key.
    val start = remember(initialMonth, selectedDate) {
        Calendar.getInstance(locale).apply { time = selectedDate }
    }
    var year by remember(start) { mutableIntStateOf(start.get(Calendar.YEAR)) }
    var month by remember(start) { mutableIntStateOf(start.get(Calendar.MONTH)) }
    // shortMonths can hold a thirteenth entry, so take(12) keeps exactly twelve names. chunked(3)
    // below then lays them out as four rows of three.
    val monthNames = remember(locale) { DateFormatSymbols.getInstance(locale).shortMonths.take(12) }

    Column(modifier = modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The year has no bounds; each press moves it by one in either direction.
            TextButton(onClick = { year-- }) { Text("<") }
            Text(year.toString(), style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = { year++ }) { Text(">") }
        }
        // The cell index is row * 3 + column, which lines up with Calendar's zero-based months.
        // For example, the second row's first cell is 1 * 3 + 0 = 3, which is April in
        // Calendar.MONTH.
        monthNames.chunked(3).forEachIndexed { row, names ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                names.forEachIndexed { column, name ->
                    val index = row * 3 + column
                    // The bold month stays bold whatever year is shown, because changing the year
                    // leaves month untouched.
                    Text(
                        text = name,
                        fontWeight = if (index == month) FontWeight.Bold else FontWeight.Normal,
                        modifier = Modifier.clickable { month = index }.padding(12.dp),
                    )
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = { listener.onCanceled() }) { Text(stringCancel()) }
            TextButton(onClick = {
                val picked = Calendar.getInstance(locale).apply {
                    // getInstance starts from the current moment, so clear() wipes the time fields
                    // first. Without it the picked date would carry today's time of day instead of
                    // midnight on the first.
                    clear()
                    set(year, month, 1)
                }
                listener.onDatePicked(picked.time)
            }) { Text(stringOk()) }
        }
    }
}

@Composable
private fun stringOk(): String = androidx.compose.ui.res.stringResource(android.R.string.ok)

@Composable
private fun stringCancel(): String = androidx.compose.ui.res.stringResource(android.R.string.cancel)
