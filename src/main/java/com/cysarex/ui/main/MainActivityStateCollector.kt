/*
 * Keeps the last transfer result on the activity. For a new result that succeeded, it collects the
 * view model's love-funnel result flow with a MainActivityResultCollector.
 */
package com.cysarex.ui.main

import kotlinx.coroutines.flow.FlowCollector
import cysarex.transfer.viewmodel.TransferResultViewModel

internal class MainActivityStateCollector(
    private val activity: MainActivity
) : FlowCollector<TransferResultViewModel.Value> {
    override suspend fun emit(value: TransferResultViewModel.Value) = handleState(value)

    suspend fun handleState(loveResult: TransferResultViewModel.Value) {
        // This is read before the overwrite below, so a result equal to the previous one is
        // treated as a repeat and skipped.
        val isRepeat = loveResult == MainActivity.getLastTransferResult(activity)
        MainActivity.setLastTransferResult(activity, loveResult)
        if (!isRepeat && loveResult.success) {
            MainActivity.getViewModel(activity).getLoveFunnelResultFlow().collect(
                MainActivityResultCollector(activity)
            )
        }
    }
}
