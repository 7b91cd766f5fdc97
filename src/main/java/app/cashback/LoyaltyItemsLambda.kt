/*
 * Renders each loyalty entry as an amount card labelled with merchantName. Stages are one-based,
 * so index 0 shows stage 1.
 */
package app.cashback

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
private fun CashbackCardModel.LoyaltyItemsLambda.renderItem(itemScope: LazyItemScope, index: Int) = CashbackAmountCard(
    stage = index + 1,
    cashback = loyalty.cashbackPercent,
    category = merchantName,
    frequency = loyalty.frequency,
)
