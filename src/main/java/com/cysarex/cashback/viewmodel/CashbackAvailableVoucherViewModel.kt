/*
 * Backs a screen listing the user's owned cashback vouchers, split into active and archived ones,
 * and records analytics about what the user does there. On construction it starts two coroutines
 * in viewModelScope: one mirrors the repository's voucher stream into State, and the other clears
 * the loading flag when the sync stream emits. ViewState, kept separately in LiveData, holds only
 * whether the archived section is expanded.
 */
package com.cysarex.cashback.viewmodel

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.cashback.local.CashbackOwnedMerchant
import com.cysarex.data.cashback.local.CashbackOwnedVoucher
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.utils.date.BkLocalDate
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class CashbackAvailableVoucherViewModel(
    private val cashbackRepository: CashbackRepository2,
    private val tracking: OnboardingTracker,
    private val preferences: EncryptedPreferences,
) : BkViewModel<CashbackAvailableVoucherViewModel.State>() {

    /**
     * Kept outside State, so toggling the archived section does not touch the voucher list or the
     * loading flag.
     */
    data class ViewState(val isArchivedExpanded: Boolean = false)

    data class State(
        val isLoading: Boolean,
        val ownedVouchers: List<CashbackOwnedVoucher> = emptyList(),
    ) {
        /**
         * Both lists are filtered from ownedVouchers on every read, so they keep its expiry-date
         * order and together hold every voucher exactly once.
         */
        val archivedVouchers: List<CashbackOwnedVoucher>
            get() = ownedVouchers.filter { it.isArchived }

        val activeVouchers: List<CashbackOwnedVoucher>
            get() = ownedVouchers.filter { !it.isArchived }

        /**
         * The distinct merchants of the non-archived vouchers, in voucher order.
         */
        val merchants: List<CashbackOwnedMerchant>
            get() = activeVouchers.distinctBy { it.merchant.merchantId }.map { it.merchant }
    }


    private val mutableViewState = MutableLiveData(ViewState())
    val viewState: LiveData<ViewState> = mutableViewState

    /**
     * Both calls only launch coroutines, so neither waits for the other; the voucher list and the
     * loading flag can update in either order.
     */
    init {
        loadOwnedVouchers()
        observeLoading()
    }

    fun setVoucherArchived(voucher: CashbackOwnedVoucher){

        // first() takes one emission from the archive flow and then stops collecting; State
        // changes only if observeOwnedVouchers later emits the changed voucher.
        viewModelScope.launch {
            cashbackRepository
                .archiveVoucher(voucher.merchant.orderId,voucher.id,true)
                .first()
        }
    }

    override fun createInitialState(): State = State(isLoading = true)

    fun loadOwnedVouchers() {
        viewModelScope.launch {
            // This collection runs until viewModelScope is cancelled, and each emission from the
            // repository replaces the whole voucher list.
            cashbackRepository.observeOwnedVouchers().collect { vouchers ->
                updateState {
                    // Latest expiry date first, vouchers without a date last
                    val sorted =  vouchers.sortedByDescending { it.expiatedDate?.millis}
                    val newState = it.copy(ownedVouchers = sorted)
                    // This runs on every emission, so one analytics event with the active and
                    // archived counts is sent each time the list changes, not just on first
                    // display.
                    trackVoucherCounts(newState.activeVouchers.size,newState.archivedVouchers.size)
                    newState
                }
            }
        }
    }

    /**
     * Any emission from the sync stream sets isLoading to false, including later ones, so the flag
     * never goes back to true after the first.
     */
    fun observeLoading() {
        viewModelScope.launch {
            cashbackRepository
                .syncOwnedVouchers()
                .collect {
                    updateState { copy(isLoading = false) }
                }
        }
    }

    private fun trackVoucherCounts(
        availableVouchers: Int,
        archivedVoucher: Int,
    ) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackOwnedVoucherDisplayed(availableVouchers, archivedVoucher))
    }

    // ── Analytics ─────────────────────────────────────────────────────────────

    fun trackMerchantSelected(merchantName: String) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackOwnedVoucherArchivedClicked(merchantName))
    }

    fun trackMerchantAmount(merchantName: String, amount: Double) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackOwnedVoucherBarcodeDisplayed(merchantName, amount))
    }

    fun trackMerchantOpen(merchantName: String) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackOwnedVoucherFilterClicked(merchantName))
    }

    fun trackMerchantDismiss(merchantName: String) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackOwnedVoucherMoreInfoClicked(merchantName))
    }

    fun trackMerchantRedeem(merchantName: String) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackOwnedVoucherPinCodeClicked(merchantName))
    }

    fun shouldShowCashbackOnboarding(): Boolean {
        // Shown only if the purchase and jackpot steps were seen, the explanation step was not,
        // and the stored jackpot date is yesterday; a missing date falls back to today's date.
        return preferences.getBoolean(Entry.NEW_PURCHASE_ONBOARDING_CASHBACK_SEEN, false) &&
                preferences.getBoolean(Entry.NEW_JACKPOT_ONBOARDING_CASHBACK_SEEN, false) &&
                !preferences.getBoolean(Entry.NEW_EXPLANATION_ONBOARDING_CASHBACK_SEEN, false) &&
                ((BkLocalDate(preferences.getString(Entry.NEW_JACKPOT_ONBOARDING_CASHBACK_DATE, BkLocalDate.now().toString())))).isYesterday
    }

    fun toggleArchivedExpanded() {
        // The LiveData was created holding ViewState(), so the value is not null here when called
        // on the main thread.
        val currentState = mutableViewState.value!!
        mutableViewState.value = currentState.copy(
            isArchivedExpanded = !currentState.isArchivedExpanded
        )
    }


    fun markExplanationSeen() {
        // After this, shouldShowCashbackOnboarding returns false, because it requires this flag to
        // be unset.
        preferences.putBoolean(Entry.NEW_EXPLANATION_ONBOARDING_CASHBACK_SEEN, true)
    }

}
