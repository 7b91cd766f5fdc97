/*
 * Supplies the voucher-success screen with the user's referral code and sponsor reward, and
 * records a purchase-completed analytics event. init collects the sponsorship flow in
 * viewModelScope for the view model's whole lifetime, while loadVouchers separately syncs owned
 * vouchers and tracks each emitted result.
 */
package com.cysarex.cashback.odervoucherSuccessful

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.user.UserRepository
import com.cysarex.cashback.isEligibleForCashback
import com.cysarex.data.repository.CashbackRepository2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CashbackOrderVoucherSuccessfulViewModel(
    private val cashbackRepository: CashbackRepository2,
    private val trackingEventInteractor: OnboardingTracker,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Starts empty and is reset to empty whenever the user is ineligible or the sponsorship is
     * full.
     */
    var referralCode = MutableStateFlow("")
        private set

    var rewardSponsor = MutableStateFlow(0.0)
        private set

    init {
        viewModelScope.launch {
            userRepository.sponsorship
                .collect { result ->
                    val ownerReferral = result.getOrNull() ?: return@collect
                    // Eligibility is re-read on each emission; rewardSponsor is left at its last
                    // value when the code is cleared.
                    if (isEligible().not() || ownerReferral.isFull) {
                        referralCode.emit("")
                        return@collect
                    }
                    referralCode.emit(ownerReferral.sponsorCode)
                    rewardSponsor.emit(ownerReferral.rewardSponsor)
                }
        }
    }

    private fun isEligible(): Boolean = userRepository.currentUser.isEligibleForCashback()

    fun loadVouchers() {
        viewModelScope.launch {
            cashbackRepository.syncOwnedVouchers()
                .collect { result ->
                    val hasVouchers = result.getOrNull()?.resources?.isNotEmpty() ?: false
                    trackingEventInteractor.trackAndObserve(AnalyticsEvent.EbonPurchaseCompleted(hasVouchers))
                }
        }
    }
}
