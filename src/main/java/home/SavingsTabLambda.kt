/*
 * Draws a GraphHomeCard, 180dp high and full width, for the current graph data, with every value
 * and label formatted through the fragment's view model. Tapping the card for details opens
 * savings only while the savings tab is selected.
 */
package home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.credit.products.Dimens
import app.home.GraphHomeCard
import app.home.data.GraphHomeData
import app.res.styles.AccountTabsView
import androidx.compose.animation.AnimatedVisibilityScope

internal class SavingsTabLambda(private val graphData: State<GraphHomeData?>, private val fragment: HomeFragment, private val tabSelected: State<AccountTabsView.TabFilter>) :
    Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        p1: AnimatedVisibilityScope,
        p2: Composer,
        p3: Int
    ) {
        // While graph data is null the block draws nothing at all.
        graphData.value?.let {
            // Value and delta both format points[i] as a Double with formatAmountValue, so both
            // show the same text for one index, and i must be a valid index into points. Labels go
            // through formatLabelAt and formatLabelIndexed.
            GraphHomeCard(
                data = it,
                formatValue = { i, points -> fragment.viewModel.formatAmountValue(points[i].toDouble()) },
                formatDeltaValue = { i, points -> fragment.viewModel.formatAmountValue(points[i].toDouble()) },
                formatLabel = { i, points -> fragment.viewModel.formatLabelAt(i, points) },
                formatDeltaLabel = { i, points -> fragment.viewModel.formatLabelIndexed(i, points) },
                modifier = Modifier
                    .padding(horizontal = Dimens.spacing16a)
                    .padding(top = Dimens.spacing16a)
                    .fillMaxWidth()
                    .height(180.dp),
                onOpenDetails = {
                    if (tabSelected.value == AccountTabsView.TabFilter.SAVINGS) {
                        // The tab is read at click time, not draw time, so a later tab switch
                        // counts. On any other tab the click is ignored.
                        fragment.navigator.openSavings(fragment.requireActivity())
                    }
                }
            )
        }
    }

}
