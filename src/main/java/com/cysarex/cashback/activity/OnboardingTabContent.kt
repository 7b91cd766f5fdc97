/*
 * Lays out one onboarding pager tab: a full-width, horizontally padded column, centered both ways.
 * It holds a flat elevated card whose content renderElevatedCard picks from the onboarding type
 * and index.
 */
package com.cysarex.cashback.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cysarex.cashback.activity.CashbackNewOnboardingActivity.Companion.CashbackObTypes
import com.cysarex.cashback.viewmodel.CashbackNewOnboardingViewModel
import app.ui2.ElevatedCard
import app.credit.products.Dimens

@Composable
internal fun renderTab(
    obType: CashbackObTypes,
    index: Int,
    activity: CashbackNewOnboardingActivity,
    model: CashbackNewOnboardingViewModel,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.spacing4a),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // fillMaxHeight(0.7f) gives the card 70% of the height the column allows, so the centered
        // arrangement leaves space above and below it.
        ElevatedCard(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(0.7f),
            elevation = 0.dp,
        ) {
            renderElevatedCard(obType, index, activity, model)
        }
    }
}
