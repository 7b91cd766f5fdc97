/*
 * Renders the second loyalty entry as a percent card two stages past activation, so activation 0
 * shows stage 2.
 */
package app.cashback

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
private fun CashbackCardModel.SecondLoyaltyItemLambda.renderItem(itemScope: LazyItemScope) = CashbackPercentCard(
    stage = loyalty.activation + 2,
    cashback = loyalty.cashbackPercent,
    frequency = loyalty.frequency,
)
