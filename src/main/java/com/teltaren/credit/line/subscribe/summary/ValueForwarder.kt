/*
 * Copies each emitted flow value into the view model's summaryResult LiveData, which
 * CLSummaryActivity observes through onResultLoaded.
 */
package com.teltaren.credit.line.subscribe.summary

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector

internal class ValueForwarder<T>(
    private val model: CLSummaryViewModel,
):FlowCollector<T> {

    override suspend fun emit(value: T) {
        (model.summaryResult as MutableLiveData<T>).value = value
    }
}
