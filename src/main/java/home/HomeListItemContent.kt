/*
 * Draws the standard pull-to-refresh indicator inside a box for a given pull state, with its
 * refreshing flag taken from a boolean state holder.
 */
package home

import a1.State
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.AppTheme
import b0.BoxScope
import n1.Alignment
import y0.PullToRefreshDefaults
import y0.PullToRefreshState

class HomeListItemContent(
    private val isSelected: State<Boolean>,
    private val item: PullToRefreshState,
) {
    @Composable
    fun BoxScope.renderListItem() {
        // isSelected.value is read on each render, so the indicator counts as refreshing exactly
        // while it holds true; the background colour comes from the app theme.
        PullToRefreshDefaults.Indicator(
            state = item,
            isRefreshing = isSelected.value,
            modifier = Modifier.align(Alignment.m()),
            containerColor = AppTheme.colors.indicatorBackground,
        )
    }
}
