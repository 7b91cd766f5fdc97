/*
 * Backs the cashback onboarding flow. On creation it starts three collectors that fill the full,
 * category and suggested merchant lists. Selection is held as merchant names, and is reset to
 * every name in the full list each time that list emits. toggleMerchant flips a name and also
 * keeps the merchant objects that trackSelectedMerchants reports. updateFavorites maps the
 * selected names to ids across all three lists, and isEligible combines a blocking account-status
 * check with the opt-in flag.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.account.AccountRepository
import cashback.CashbackMerchantsUseCase
import cashback.UpdateCashbackStatusUseCase
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.repository.AlertRepository
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class CashbackNewOnboardingViewModel(
    private val cashbackRepository: CashbackRepository2,
    private val preferences: EncryptedPreferences,
    private val tracking: OnboardingTracker,
    private val getPromotedMerchantsUseCase: CashbackMerchantsUseCase,
    private val updateFavoritesUseCase: UpdateCashbackStatusUseCase,
    private val alertRepository: AlertRepository,
    private val accountRepository: AccountRepository,
    private val cashbackOptInSpec: CashbackRepository
) : ViewModel() {

    private val mutableMerchants = MutableStateFlow<List<CashbackMerchant>>(emptyList())
    val merchants: StateFlow<List<CashbackMerchant>> = mutableMerchants

    private val mutableSuggestedMerchants = MutableStateFlow<List<CashbackMerchant>>(emptyList())
    val suggestedMerchants: StateFlow<List<CashbackMerchant>> = mutableSuggestedMerchants

    private val mutableCategoryMerchants = MutableStateFlow<List<CashbackMerchant>>(emptyList())
    val categoryMerchants: StateFlow<List<CashbackMerchant>> = mutableCategoryMerchants

    /**
     * Selected names start as every name from the full list, so all merchants begin preselected;
     * toggleMerchant edits this list, and selectedMerchantIds and isSelected read it.
     */
    private val mutableSelectedNames = MutableStateFlow<List<String>>(emptyList())
    /**
     * Read once at construction; sendReminder sends to this value.
     */
    private var email: String = preferences.getString(Entry.EMAIL)

    /**
     * Starts true and only sendReminder sets it false, after the reminder call's first emission.
     */
    private val mutableLoading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = mutableLoading

    private val mutableCashbackEnabled = MutableStateFlow(false)
    val cashbackEnabled: StateFlow<Boolean> = mutableCashbackEnabled
    /**
     * Only merchants the user toggled are added here; preselected merchants that were never
     * toggled are not tracked by trackSelectedMerchants.
     */
    private val selectedMerchants = mutableListOf<CashbackMerchant>()

    init {
        collectMerchants()
        collectSuggestedMerchants()
        collectCategoryMerchants()
    }

    private fun collectMerchants() {
        viewModelScope.launch {
            // A failed result becomes an empty list, and every emission replaces the names
            // selection with all current names, discarding earlier toggles.
            cashbackRepository.fetchMerchants().collect { merchants ->
                mutableMerchants.emit(merchants.getOrDefault(emptyList()))
                mutableSelectedNames.emit(mutableMerchants.value.map { it.name })
            }
        }
    }

    private fun collectCategoryMerchants() {
        viewModelScope.launch {
            cashbackRepository.fetchSelectedMerchants().collect { merchantsResult ->
                val merchants = merchantsResult.getOrDefault(emptyList())
                // distinctBy keeps the first merchant seen for each name.
                mutableCategoryMerchants.emit(merchants.distinctBy { it.name })
            }
        }
    }

    private fun collectSuggestedMerchants() {
        viewModelScope.launch {
            getPromotedMerchantsUseCase.getCashbackMerchants().collect { merchantsResult ->
                val completeList = merchantsResult.getOrDefault(emptyList())
                // Deduplication runs before the filter: for [A(not suggested), A(suggested),
                // B(suggested)] the first A is kept and then dropped, so only B is emitted.
                val distinctMerchants = completeList.distinctBy { it.name }.filter { it.isSuggested }
                mutableSuggestedMerchants.emit(distinctMerchants)
            }
        }
    }

    private fun hasOkAccountStatus(): Boolean {
        // runBlocking blocks the calling thread until the suspending status check returns.
        return runBlocking {
            accountRepository.hasOkStatus()
        }
    }

    // Ids of every known merchant whose name is currently selected, without duplicates.
    private fun selectedMerchantIds(): List<String> {
        // The order of concatenation only affects the order of the resulting ids.
        val allMerchants =
            mutableCategoryMerchants.value + mutableSuggestedMerchants.value + mutableMerchants.value
        // Example: selected ["A"] with A having id 1 in both the category and full lists gives [1,
        // 1], and distinct reduces it to [1]; two merchants named A with different ids both
        // contribute.
        return mutableSelectedNames.value
            .flatMap { merchantName ->
                allMerchants
                    .filter { merchant -> merchant.name == merchantName }
                    .map { it.id }
            }
            .toMutableList()
            .distinct()
    }

    fun refreshCashbackEnabled(): Boolean {
        // The flag is read synchronously and returned, while the StateFlow is updated by a
        // launched coroutine.
        val cashbackEnabled = cashbackOptInSpec.isCashbackEnabled()
        viewModelScope.launch { mutableCashbackEnabled.emit(cashbackEnabled) }
        return cashbackEnabled
    }

    fun sendReminder() {
        viewModelScope.launch {
            // first() waits for one emission only; if it throws, loading stays true and no event
            // is tracked.
            alertRepository.sendCashbackReminder(email).first()
            mutableLoading.emit(false)
            tracking.trackAndObserve(AnalyticsEvent.PluginLinkSentDisplayedEvent("onboarding cashback"))
        }
    }

    /**
     * Every resolved id is passed with status true.
     */
    fun updateFavorites() = updateFavoritesUseCase.updateMerchantStatus(selectedMerchantIds(), true)

    // Eligible when the account status is OK and cashback is not enabled yet.
    fun isEligible(): Boolean {
        // Because && short-circuits, a non-OK account status skips refreshCashbackEnabled, and the
        // cashbackEnabled flow is not refreshed.
        return hasOkAccountStatus() && !refreshCashbackEnabled()
    }

    fun trackDisplayed(step: String, phase: String) {
        tracking.trackAndObserve(
            AnalyticsEvent.CashbackOnboardingDisplayed(
                cashbackOrigin = step,
                cashbackDisplayed = phase
            )
        )
    }

    fun trackSelectedMerchants() {
        // map is used only for its side effect, sending one favorite event per toggled merchant.
        selectedMerchants.map {
            tracking.trackAndObserve(
                AnalyticsEvent.CashbackMerchantFavoriteAdded(
                    cashbackMerchantName = it.name,
                    cashbackMerchantType = it.type.toString(),
                    cashbackOrigin = "onboarding cashback"
                )
            )
        }
    }

    fun trackSkipped(step: String, phase: String) {
        tracking.trackAndObserve(
            AnalyticsEvent.CashbackOnboardingSkipped(
                cashbackOrigin = step,
                cashbackSkipped = phase
            )
        )
    }

    fun toggleMerchant(merchant: CashbackMerchant) {
        viewModelScope.launch {
            val mutableList = mutableSelectedNames.value.toMutableList()
            // The check uses the merchant name, while selectedMerchants removes by object
            // equality, so the two lists can disagree for different objects with the same name.
            if (mutableSelectedNames.value.contains(merchant.name)) {
                mutableList.remove(merchant.name)
                selectedMerchants.remove(merchant)
            } else {
                mutableList.add(merchant.name)
                selectedMerchants.add(merchant)
            }
            mutableSelectedNames.emit(mutableList)
        }
    }

    /**
     * Reads the current selection synchronously, by name.
     */
    fun isSelected(merchant: CashbackMerchant) = mutableSelectedNames.value.contains(merchant.name)
}
