/*
 * Converts each titles snapshot into home tiles through the view model's mapper and emits the
 * mapped result to its home tiles flow.
 */
package com.cysarex.ui.home

import com.cysarex.data.entity.TitlesData
import kotlinx.coroutines.flow.FlowCollector

class SnapshotCollector(private val viewModel: HomeViewModel) :
    FlowCollector<TitlesData> {

    override suspend fun emit(value: TitlesData) {
        onSnapshot(value)
    }

    private suspend fun onSnapshot(titles: TitlesData) {
        viewModel.getHomeTiles().emit(viewModel.getHomeTilesMapper().map(titles))
    }
}
