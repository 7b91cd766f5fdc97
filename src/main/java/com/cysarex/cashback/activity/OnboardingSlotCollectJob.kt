/*
 * Watches the pager's current page as a snapshot flow and passes the first page and each later
 * change to an OnboardingSlotCollector. The call suspends for as long as collection runs.
 */
package com.cysarex.cashback.activity

import androidx.compose.runtime.snapshotFlow
import com.cysarex.cashback.activity.CashbackNewOnboardingActivity.Companion.CashbackObTypes
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.distinctUntilChanged

private fun currentValue(progress: PagerState): Int {
    return progress.currentPage
}

internal suspend fun collectOnboardingSlots(
    progress: PagerState,
    activity: CashbackNewOnboardingActivity,
    obType: CashbackObTypes,
) {
    // distinctUntilChanged drops repeated reads of the same page.
    snapshotFlow { currentValue(progress) }.distinctUntilChanged().collect(
        OnboardingSlotCollector(activity, progress, obType)
    )
}
