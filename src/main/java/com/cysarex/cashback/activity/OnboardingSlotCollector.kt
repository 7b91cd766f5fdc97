package com.cysarex.cashback.activity

import com.cysarex.cashback.activity.CashbackNewOnboardingActivity.Companion.CashbackObTypes
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports each page-index emission to the activity's page tracking. The progress holder and
 * onboarding type are fixed when the collector is built.
 */
internal class OnboardingSlotCollector(
    private val activity: CashbackNewOnboardingActivity,
    private val progress: PagerState,
    private val obType: CashbackObTypes,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        collectSlot(value)
    }

    // The emitted value only signals a change; the activity reads the current state itself.
    private fun collectSlot(index: Int) {
        activity.onPageDisplayed(progress, obType)
    }
}
