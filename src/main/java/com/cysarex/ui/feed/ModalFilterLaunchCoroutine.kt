/*
 * Launches a show of the filter bottom sheet, intended to run as a suspend block. It reads
 * filterEnabled once per call.
 */
package com.cysarex.ui.feed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shows the filter sheet when filterEnabled is true.
@OptIn(ExperimentalMaterialApi::class)
internal class ModalFilterLaunchCoroutine(
    private val filterEnabled: State<Boolean>,
    private val scope: CoroutineScope,
    private val modalFeedFilterPreference: ModalBottomSheetState,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(receiver: CoroutineScope) {
        if (filterEnabled.value) {
            // show runs in the captured scope, not the receiver, so invoke returns without waiting
            // for the sheet to finish appearing.
            scope.launch {
                modalFeedFilterPreference.show()
            }
        }
    }
}
