/*
 * Passes each received Boolean unchanged into the flow that the view model's isBusy returns.
 */
package com.cysarex.ui.home

import kotlinx.coroutines.flow.FlowCollector

class BooleanCollector(private val viewModel: HomeViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onBooleanChanged(value)
    }

    private suspend fun onBooleanChanged(value: Boolean) {
        viewModel.isBusy().emit(value)
    }
}
