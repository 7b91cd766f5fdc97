/*
 * Mirrors a refresh session into the home screen: refreshing stays on until the session finishes,
 * and the title is refreshed each time.
 */
package com.cysarex.ui.home

import com.cysarex.data.entity.RefreshState
import kotlinx.coroutines.flow.FlowCollector

class SessionUpdateCollector(private val viewModel: HomeViewModel) :
    FlowCollector<RefreshState> {

    override suspend fun emit(value: RefreshState) {
        onSessionUpdate(value)
    }

    private suspend fun onSessionUpdate(sessionState: RefreshState) {
        viewModel.setRefreshing(!sessionState.isFinished())
        viewModel.refreshTitle()

        // Only runs while editable, so this can turn editing off but never back on.
        if (viewModel.isEditable().value) {
            viewModel.isEditable().emit(!sessionState.isRunning())
        }
    }
}
