/*
 * Forwards each received WidgetNotAdded value unchanged to the view model's objectiveState flow.
 */
package com.cysarex.ui.home

import app.home.data.WidgetNotAdded
import kotlinx.coroutines.flow.FlowCollector

class SplitFeedCollector(private val viewModel: HomeViewModel) :
    FlowCollector<WidgetNotAdded> {
    override suspend fun emit(value: WidgetNotAdded) {
        viewModel.objectiveState.emit(value)
    }
}
