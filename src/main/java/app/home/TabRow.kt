/*
 * Draws a row of account filter tabs with one tab marked as selected, followed by a loading
 * placeholder for the accounts list. Tapping a tab does nothing, so the row only shows which
 * filter is selected.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.Dimens
import app.res.styles.AccountTabsView.TabFilter
import app.ui2.TabRow

object TabRow {
    @Composable
    fun showTabs(
        tabSelected: TabFilter,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TabRow(
                TabFilter.entries.map { null to stringResource(it.title) },
                selectedTabIndex = tabSelected.ordinal,
                // Selecting a tab has no effect here
                onTabClicked = { },
                modifier = Modifier.padding(top = Dimens.spacing16a).padding(horizontal = Dimens.spacing16a)
            )
            // The placeholder uses the same 16 dp top and side insets as the tab row, so the two
            // line up.
            AccountsLoadingPlaceholder(Modifier.fillMaxWidth().padding(top = Dimens.spacing16a).padding(horizontal = Dimens.spacing16a))
        }
    }
}
