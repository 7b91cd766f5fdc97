/*
 * Each refresh signal starts observation only while the view model is not loaded; signals that
 * arrive while it is loaded do nothing.
 */
package com.cysarex.ui.home

import kotlinx.coroutines.flow.FlowCollector

class ReloadCollector(private val viewModel: HomeViewModel) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        onRefresh(value)
    }

    private fun onRefresh(unit: Unit) {
        if (!viewModel.isLoaded()) {
            viewModel.startObserving()
        }
    }
}
