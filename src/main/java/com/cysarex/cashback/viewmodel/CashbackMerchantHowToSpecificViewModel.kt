/*
 * Loads cashback details for one merchant and keeps them in state as a Resource.
 * loadMerchantDetails fetches with the E_BON cashback type, maps the flow through mapToResults,
 * and hands each value to DetailsCollector, which writes it into state.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.viewModelScope
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.utils.Resource
import com.cysarex.utils.mapToResults
import com.cyrotia.network.dto.json.transaction.CashbackType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CashbackMerchantHowToSpecificViewModel(private val cashbackRepository: CashbackRepository2) :
    BkViewModel<CashbackMerchantHowToSpecificViewModel.State>() {

    /**
     * merchantDetails stays Resource.initial() until the first fetch emits.
     */
    data class State(
        val merchantDetails: Resource<CashbackMerchantDetails> = Resource.initial()
    )

    // The same instance is handed out on every call
    private val initialState = State()

    override fun createInitialState(): State = initialState

    fun loadMerchantDetails(merchantId: String) {
        // The coroutine is tied to viewModelScope, so collection stops when the view model is
        // cleared.
        viewModelScope.launch {
            cashbackRepository.fetchMerchantDetails(merchantId, CashbackType.E_BON.toString())
                .mapToResults()
                .collect(DetailsCollector())
        }
    }

    /**
     * It is an inner class so emit can reach the view model's updateState.
     */
    private inner class DetailsCollector : FlowCollector<Resource<CashbackMerchantDetails>> {
        override suspend fun emit(value: Resource<CashbackMerchantDetails>) {
            // Each emission replaces the previous value.
            updateState { copy(merchantDetails = value) }
        }
    }

}
