/*
 * Maps a page index to the activity's gradient-card step: 0 is the intro, 1 is step two, and any
 * other index, including negatives, is the first page built from the view model.
 */
package com.cysarex.cashback.activity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.cysarex.cashback.viewmodel.CashbackNewOnboardingViewModel

@Composable
internal fun ColumnScope.renderGradientCard(
    index: Int,
    activity: CashbackNewOnboardingActivity,
    model: CashbackNewOnboardingViewModel,
) {
    when (index) {
        0 -> activity.renderIntroStep()
        1 -> activity.renderStepTwo()
        else -> activity.renderFirstPage(model)
    }
}
