/*
 * Draws a row of tabs, one per period type in the given array, with a rounded indicator behind the
 * selected tab and no divider. The selected position is the array index of selectedType, which
 * drives both the indicator and each tab's selected flag. A click only reports the tab's period
 * type through onTabClicked. The caller must pass the new selection back in for the highlight to
 * move.
 */
package headerdate

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import app.period.Period.PeriodType
import app.credit.products.AppTheme
import app.credit.products.spacing1
import app.credit.products.tabIndicatorRadius

/**
 * Opts IntervalTabs in to the experimental Material 3 APIs it uses.
 */
@OptIn(ExperimentalMaterial3Api::class)

// === Tab row components ===

@Composable
fun IntervalTabs(
    intervalTypes: Array<PeriodType>,
    selectedType: PeriodType,
    onTabClicked: (PeriodType) -> Unit,
    modifier: Modifier = Modifier
) {
    // indexOf gives -1 when selectedType is not in the array, and the indicator's range check then
    // draws nothing.
    val selectedIndex = intervalTypes.indexOf(selectedType)
    TabRow(
        selectedTabIndex = selectedIndex, // Indicate the selected tab
        modifier = modifier,
        containerColor = AppTheme.colors.surface,
        indicator = { tabPositions: List<TabPosition> ->
            if (selectedIndex in tabPositions.indices) {
                // fillMaxHeight with zIndex(-1f) turns the indicator into a full-height rounded
                // background beneath the tab text, which is why selected content uses the surface
                // colour.
                TabRowDefaults.SecondaryIndicator(
                    Modifier
                        .tabIndicatorOffset(tabPositions[selectedIndex])
                        .fillMaxHeight()
                        .zIndex(-1f)
                        .padding(vertical = spacing1)
                        .clip(RoundedCornerShape(tabIndicatorRadius)),
                    color = AppTheme.colors.primary
                )
            }
        },
        divider = {},
    ) {
        // Each tab looks up its index by value, so duplicate types all take the first copy's
        // index: for [A, B, A] with A selected, both A tabs show as selected.
        intervalTypes.forEach { intervalType: PeriodType ->
            val index = intervalTypes.indexOf(intervalType)
            // Inside the text slot, LocalContentColor resolves to whichever selected or unselected
            // content colour this Tab supplies, and the label string is uppercased before display.
            Tab(
                selected = index == selectedIndex, // Compare index with selectedIndex
                onClick = { onTabClicked(intervalType) },
                text = {
                    val upper = stringResource(intervalType.labelRes).uppercase()
                    Text(
                        text = upper,
                        style = AppTheme.typo.labelLarge.copy(color = LocalContentColor.current)
                    )
                },
                selectedContentColor = AppTheme.colors.surface,
                unselectedContentColor = AppTheme.colors.onSurface
            )
        }
    }
}
