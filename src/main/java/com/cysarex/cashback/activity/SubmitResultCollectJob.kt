/*
 * Suspends while collecting the view model's submit results and hands each one to a
 * SubmitResultCollector until the flow completes.
 */
package com.cysarex.cashback.activity

import com.cysarex.cashback.viewmodel.CashbackNewOnboardingViewModel

internal suspend fun collectSubmitResults(
    model: CashbackNewOnboardingViewModel,
    activity: CashbackNewOnboardingActivity,
) {
    model.submitResults().collect(SubmitResultCollector(model, activity))
}
