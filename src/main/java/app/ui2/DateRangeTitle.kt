/*
 * Draws Material's default range-picker title, which follows the state's display mode, with 12dp
 * horizontal padding. DateRangePickerDialog uses it for the title slot.
 */
package app.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DateRangePickerDefaults
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DateRangeTitle(
    state: DateRangePickerState
) {
    DateRangePickerDefaults.DateRangePickerTitle(
        displayMode = state.displayMode,
        modifier = Modifier.padding(horizontal = 12.dp),
    )
}
