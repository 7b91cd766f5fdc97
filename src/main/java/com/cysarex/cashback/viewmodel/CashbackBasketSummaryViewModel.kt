/*
 * Backs a voucher-ordering screen. It exposes the signed-in user's first name, sends an analytics
 * event when a merchant is clicked or viewed, and orders a voucher for a merchant and email
 * address. Every emission of the order flow is mapped to a result and replaces the form in State,
 * so observers see each stage of the request.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cysarex.data.cashback.local.CashbackOrderVoucherForm
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.utils.Resource
import com.cysarex.utils.mapToResults
import kotlinx.coroutines.launch
import app.user.UserRepository

class CashbackBasketSummaryViewModel(
    private val cashbackRepository: CashbackRepository2,
    private val userRepository: UserRepository,
    private val tracking: OnboardingTracker
) : BkViewModel<CashbackBasketSummaryViewModel.State>() {

    private val initialState = State()

    override fun createInitialState() = initialState

    /**
     * This is read again on every access, not cached. A missing profile or first name gives an
     * empty string.
     */
    val userName: String get() = userRepository.currentUser.userProfile?.firstName.orEmpty()

    fun onMerchantClicked(merchantName: String) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackEbonRecapDisplayed(merchantName))
    }

    fun onMerchantViewed(merchantName: String) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackEbonRecapValidated(merchantName))
    }

    /**
     * Each call launches its own coroutine, which is cancelled with viewModelScope. Repeated calls
     * therefore run side by side and all write into the same form field.
     */
    fun requestVoucher(merchantDetails: CashbackMerchantDetails, email: String) {
        viewModelScope.launch {
            cashbackRepository.orderVoucher(merchantDetails.id, email)
                .mapToResults()
                .collect { result -> updateState { withForm(result) } }
        }
    }

    data class State(
        val form: Resource<CashbackOrderVoucherForm> = Resource.empty()
    ) {
        fun withForm(form: Resource<CashbackOrderVoucherForm>): State =
            copy(form = form)
    }
}
