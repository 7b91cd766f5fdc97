/*
 * Renders the first loyalty entry as a progress card one stage past loyalty.activation, so
 * activation 2 shows stage 3.
 */
package app.cashback

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
private fun CashbackCardModel.FirstLoyaltyItemLambda.renderItem(itemScope: LazyItemScope) = CashbackProgressCard(
    stage = loyalty.activation + 1,
    cashback = loyalty.cashbackPercent,
    counter = loyalty.counter,
    frequency = loyalty.frequency,
)
