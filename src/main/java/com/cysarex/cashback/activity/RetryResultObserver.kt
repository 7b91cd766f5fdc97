/*
 * Runs as a suspend block that takes the view model's retry-result flow and hands every emission
 * to a RetryResultCollector bound to the same model and activity.
 */
package com.cysarex.cashback.activity

import com.cysarex.cashback.viewmodel.CashbackNewOnboardingViewModel
import kotlinx.coroutines.CoroutineScope

internal class RetryResultObserver(
    private val model: CashbackNewOnboardingViewModel,
    private val activity: CashbackNewOnboardingActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val flow = model.retryResults()
        // Suspends until the view model's flow completes
        flow.collect(RetryResultCollector(model, activity))
    }
}
