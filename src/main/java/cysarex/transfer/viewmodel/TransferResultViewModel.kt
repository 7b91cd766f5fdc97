package cysarex.transfer.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.lifecycle.LiveData
class TransferResultViewModel {
    private val results = MutableLiveData<Value>()
    fun getResult(): LiveData<Value> = results

    fun emitFailure(transferId: String) {
        postResult(Value(false, transferId))
    }

    fun emitSuccess(transferId: String) {
        postResult(Value(true, transferId))
    }

    private fun postResult(value: Value) {
        // Posts through AndroidSchedulers rather than setting the value directly, so emits may come from any
        // thread.
        AndroidSchedulers.mainThread().scheduleDirect({ results.setValue(value) })
    }

    /**
     * Pairs the outcome with the transfer it belongs to.
     */
    data class Value(val success: Boolean, val transferId: String) {
    }
}
