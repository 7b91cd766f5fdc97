/*
 * Draws a pill-shaped Material tab row from a list of titles, then renders caller content for the
 * selected index below it. The selection is local remembered state seeded from initialTab. A click
 * updates that state, which recomposes both the tabs and the content, and then reports the index
 * to onTabClicked. The indicator is an empty lambda, so a selected tab is marked only by its
 * filled background and text style.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens

@Composable
fun TabRow(
    tabTitles: List<String>,
    content: @Composable (Int) -> Unit,
    modifier: Modifier = Modifier,
    tabHeight: Dp = 46.dp,
    borderWidth: Dp = Dimens.spacing8,
    selectedStyle: TextStyle = AppTheme.typo.labelBold,
    unselectedStyle: TextStyle = AppTheme.typo.label,
    initialTab: Int = 0,
    onTabClicked: (Int) -> Unit
) {
    // remember keeps the index across recompositions but reads initialTab only on first
    // composition, so later changes to initialTab don't move the selection.
    var selectedTab by remember { mutableIntStateOf(initialTab) }
    // A 100 dp radius exceeds half of any tab height here, for example 36 dp after the 5 dp
    // padding on a 46 dp tab. Corners are clamped to full semicircles, giving pills.
    val shape = RoundedCornerShape(100.dp)
    Column(modifier) {
        Box(
            Modifier.padding(
                start = Dimens.spacing16,
                end = Dimens.spacing16,
                bottom = Dimens.spacingSmall
            )
        ) {
            // The shadow elevation comes from borderWidth, while the outline uses
            // Dimens.strokeWidth. Clipping to the same shape keeps the tab backgrounds inside the
            // rounded outline.
            TabRow(
                selectedTabIndex = selectedTab,
                modifier = Modifier
                    .shadow(
                        elevation = borderWidth,
                        shape = shape,
                        clip = true,
                        spotColor = AppTheme.colors.shadow
                    )
                    .clip(shape)
                    .border(Dimens.strokeWidth, AppTheme.colors.background, shape),
                containerColor = AppTheme.colors.background,
                indicator = { },
            ) {
                tabTitles.forEachIndexed { index, tabTitle ->
                    val isSelected = selectedTab == index
                    Tab(
                        selected = selectedTab == index,
                        onClick = {
                            selectedTab = index
                            onTabClicked(selectedTab)
                        },
                        modifier = Modifier
                            .height(tabHeight)
                            .padding(5.dp)
                            .background(
                                if (selectedTab == index) AppTheme.colors.primary else AppTheme.colors.background,
                                shape
                            ),
                        text = {
                            Text(
                                text = tabTitle,
                                color = if (isSelected) AppTheme.colors.background else AppTheme.colors.secondaryText,
                                style = if (isSelected) selectedStyle else unselectedStyle
                            )
                        },
                        selectedContentColor = AppTheme.colors.background,
                        unselectedContentColor = AppTheme.colors.secondaryText
                    )
                }
            }
        }

        content(selectedTab)
    }
}
