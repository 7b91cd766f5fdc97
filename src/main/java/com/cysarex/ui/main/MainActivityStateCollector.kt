package com.cysarex.ui.main

import cysarex.transfer.viewmodel.TransferResultViewModel

internal class MainActivityStateCollector(
    private val activity: MainActivity
) : hw.h_2<TransferResultViewModel.TransferResult> {
    override suspend fun emit(value: TransferResultViewModel.TransferResult) = handleState(value)

    suspend fun handleState(loveResult: TransferResultViewModel.TransferResult) {
        // Repeating the last transfer result, or a failed one, does not start collection of the
        // love funnel flow.
        if (loveResult != MainActivity.getLastTransferResult(activity) && loveResult.success) {
            // collect suspends this handler until the love funnel flow completes.
            MainActivity.getViewModel(activity).loveFunnelResultFlow.collect(
                MainActivityResultCollector(activity)
            )
        }
    }
}
