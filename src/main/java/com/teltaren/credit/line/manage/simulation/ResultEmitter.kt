/*
 * Writes each value a flow emits into the view model's simulationResult LiveData, so collection
 * must happen on the main thread.
 */
package com.teltaren.credit.line.manage.simulation

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector

class ResultEmitter<T>(val model: CLSimulateViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (model.simulationResult() as MutableLiveData<T>).value = value
    }
}
