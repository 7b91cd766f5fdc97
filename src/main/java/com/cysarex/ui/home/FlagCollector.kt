/*
 * Hands each received flag value to the view model's refreshWidgetsLayout, so the widget layout
 * follows the latest flag.
 */
package com.cysarex.ui.home

import kotlinx.coroutines.flow.FlowCollector

class FlagCollector(private val viewModel: HomeViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onFlagChanged(value)
    }

    private fun onFlagChanged(newValue: Boolean) {
        viewModel.refreshWidgetsLayout(newValue)
    }
}
