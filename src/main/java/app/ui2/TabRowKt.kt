/*
 * Shows a row of tabs inside a BkCard, each with an optional icon and a one-line title, and
 * reports taps by index. TabRow hands the list to TabRowItems, which decides for each tab whether
 * it is selected and picks its highlight, text color and text style. TabItemContent then lays out
 * the icon and title. Selection is not stored here: the caller owns selectedTabIndex and must pass
 * the new value back after onTabClicked for the highlight to move.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.res.styles.BkCard
import app.credit.products.AppTheme
import app.credit.products.cornerRadius
import app.credit.products.iconSizeSmall
import app.credit.products.paddingMedium
import app.credit.products.paddingSmall

@Composable
fun TabRow(
    tabTitles: List<Pair<Painter?, String>>,
    modifier: Modifier = Modifier,
    selectedTabIndex: Int = 0,
    onTabClicked: (Int) -> Unit
) {
    BkCard(modifier) {
        // The built-in indicator and divider are emptied, so the rounded background set in
        // TabRowItems is the only mark of the selected tab.
        TabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier.fillMaxWidth(),
            indicator = {},
            divider = {},
        ) {
            TabRowItems(tabTitles, selectedTabIndex, onTabClicked)
        }
    }
}

@Composable
private fun TabRowItems(
    tabTitles: List<Pair<Painter?, String>>,
    selectedTabIndex: Int,
    onTabClicked: (Int) -> Unit
) {
    // An index that matches no entry, such as -1 or the list size, leaves every tab unselected.
    tabTitles.forEachIndexed { index, pair ->
        val isSelected = index == selectedTabIndex
        // The selected tab gets a rounded highlight behind its content
        val modifier = if (isSelected) {
            // This is passed down to TabItemContent and applied before its own padding, so the
            // highlight is inset by paddingSmall from the tab edge and the content padding falls
            // inside it.
            Modifier
                .fillMaxWidth()
                .padding(paddingSmall)
                .background(
                    color = AppTheme.colors.tabSelectedBackground,
                    shape = RoundedCornerShape(cornerRadius)
                )
        } else {
            Modifier
        }
        val textColor = if (isSelected) {
            AppTheme.colors.primary
        } else {
            AppTheme.colors.textSecondary
        }
        val fontFamily = if (isSelected) {
            AppTheme.typography.labelBold
        } else {
            AppTheme.typography.label
        }

        // Every tab paints a primary background, and the selected highlight is drawn over it by
        // the inner content.
        Tab(
            modifier = Modifier.background(color = AppTheme.colors.primary),
            selected = isSelected,
            onClick = { onTabClicked(index) }
        ) {
            TabItemContent(
                modifier = modifier,
                icon = pair.first,
                title = pair.second,
                textColor,
                fontFamily
            )
        }
    }
}

@Composable
private fun TabItemContent(
    modifier: Modifier,
    icon: Painter?,
    title: String,
    color: Color,
    fontFamily: TextStyle
) {

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = paddingMedium,
                vertical = paddingSmall
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null icon leaves the title alone in the row; Color.Unspecified keeps the painter's own
        // colors untinted.
        icon?.let {
            Icon(
                painter = it,
                contentDescription = null,
                modifier = Modifier
                    .padding(0.dp, 0.dp, 6.dp, 0.dp)
                    .size(iconSizeSmall),
                tint = Color.Unspecified,
            )
        }
        // The weight gives the title all the width left after the icon, so with an icon the text
        // is centered in that remaining space rather than across the whole tab.
        Text(
            text = title,
            style = fontFamily,
            color = color,
            textAlign = TextAlign.Center,
            maxLines = 1,
            modifier = Modifier
                .weight(1f)
        )
    }

}
