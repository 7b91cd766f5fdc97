package com.cysarex.cashback.activity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.c
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import b0.b_2
import com.cysarex.cashback.activity.CashbackNewOnboardingActivity.Companion.CashbackObTypes
import com.cysarex.cashback.viewmodel.CashbackNewOnboardingViewModel
import app.ui2.ElevatedCard
import n1.c_2
import app.credit.products.Dimens

@Composable
internal fun renderTab(
    obType: CashbackObTypes,
    index: Int,
    activity: CashbackNewOnboardingActivity,
    model: CashbackNewOnboardingViewModel,
) {
    // Horizontal padding keeps the card away from the screen edges on every onboarding type.
    Column(
        modifier = Modifier.h().padding(horizontal = Dimens.spacing4a),
        verticalArrangement = b_2.h(),
        horizontalAlignment = c_2.k(),
    ) {
        ElevatedCard(
            modifier = Modifier.h().c(0.7f),
            elevation = 0.dp,
        ) {
            // Content is chosen by obType first and then by index, so this tab layout stays the
            // same across types.
            renderElevatedCard(obType, index, activity, model)
        }
    }
}
