package cysarex.transfer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.d0_2
import hv.a_2

class TransferResultViewModel {
    private val results = d0_2<Value>()
    fun getResult(): LiveData<Value> = results

    fun emitFailure(transferId: String) {
        postResult(Value(false, transferId))
    }

    fun emitSuccess(transferId: String) {
        postResult(Value(true, transferId))
    }

    private fun postResult(value: Value) {
        // Posts through a_2 rather than setting the value directly, so emits may come from any
        // thread.
        a_2.c().b({ results.p(value) })
    }

    /**
     * Pairs the outcome with the transfer it belongs to.
     */
    data class Value(val success: Boolean, val transferId: String) {
    }
}
