package com.cysarex.cashback.activity

import androidx.compose.runtime.snapshotFlow
import com.cysarex.cashback.activity.CashbackNewOnboardingActivity.Companion.CashbackObTypes
import f0.c0_2
import hw.r

private fun currentValue(progress: c0_2): Int {
    return progress.v()
}

internal suspend fun collectOnboardingSlots(
    progress: c0_2,
    activity: CashbackNewOnboardingActivity,
    obType: CashbackObTypes,
) {
    // snapshotFlow re-reads progress whenever the snapshot state it reads changes. This call
    // suspends for as long as the flow is collected.
    r(snapshotFlow { currentValue(progress) }).collect(
        OnboardingSlotCollector(activity, progress, obType)
    )
}
