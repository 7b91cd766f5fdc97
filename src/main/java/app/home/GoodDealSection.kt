/*
 * Chooses the layout for the good-deal section. When the A/B test is shown and its variant is V1,
 * the section uses GoodDealList. In every other case it uses showGoodDealContainer.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.home.data.GoodDealContainer
import app.home.data.GoodDealContainer.GoodDeal
import com.cysarex.data.entity.ExperimentVariant

@Composable
internal fun GoodDealSection(
    isAbTestShown: Boolean,
    goodDealContainer: GoodDealContainer,
    onGoodDealClicked: (GoodDeal) -> Unit,
    modifier: Modifier = Modifier
) {
    if (isAbTestShown) {
        when (goodDealContainer.abTestValue) {
            ExperimentVariant.V1 -> GoodDealList(goodDealContainer, onGoodDealClicked, modifier)
            else -> showGoodDealContainer(
                goodDealContainer,
                false,
                onGoodDealClicked,
                modifier
            )
        }
    } else {
        // The boolean is true only on this untested path and false for non-V1 variants above.
        showGoodDealContainer(goodDealContainer, true, onGoodDealClicked, modifier)
    }
}
