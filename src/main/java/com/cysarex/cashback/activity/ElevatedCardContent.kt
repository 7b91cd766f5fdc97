/*
 * Chooses the content of one onboarding card from the onboarding type and page index, sending each
 * page to a render method on the activity. Purchase-tab and jackpot types call activity methods
 * directly. Every other type wraps its content in a flat gradient card, and the index picks both
 * the brush and the inner content through renderGradientCard.
 */
package com.cysarex.cashback.activity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.cysarex.cashback.activity.CashbackNewOnboardingActivity.Companion.CashbackObTypes
import com.cysarex.cashback.viewmodel.CashbackNewOnboardingViewModel
import app.ui2.GradientCard
import app.credit.products.AppTheme

@Composable
internal fun ColumnScope.renderElevatedCard(
    obType: CashbackObTypes,
    index: Int,
    activity: CashbackNewOnboardingActivity,
    model: CashbackNewOnboardingViewModel,
) {
    when (obType) {
        // Every index from 2 upward falls to the else branch, so index 5 shows the settings page.
        CashbackObTypes.OB_PURCHASE_TAB -> when (index) {
            0 -> activity.renderStepSix()
            1 -> activity.renderMerchantsPage(model)
            else -> activity.renderCashbackSettingsPage(model)
        }
        CashbackObTypes.OB_JACKPOT -> when (index) {
            0 -> activity.renderStepThree()
            1 -> activity.renderStepFour()
            else -> activity.renderStepFive()
        }
        else -> GradientCard(
            elevation = 0.dp,
            brush = when (index) {
                0 -> AppTheme.gradient.primary
                1 -> AppTheme.gradient.king
                else -> AppTheme.gradient.billing
            },
        ) {
            renderGradientCard(index, activity, model)
        }
    }
}
