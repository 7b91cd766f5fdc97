package com.teltaren.credit.line.manage.simulation

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector

class SecondResultEmitter<T>
    (val model: CLSimulateViewModel) : FlowCollector<T> {
    /**
     * Same as ResultEmitter but writes to subscribeResult(); must run on the main thread for the value setter.
     */
    override suspend fun emit(value: T) {
        (model.subscribeResult() as MutableLiveData<T>).value = value
    }

}
