/*
 * Exposes two state flows: a list of bank-charge items that always ends with one new-bank entry,
 * and the top-ranked banks from the repository. Both start collecting in init and run in
 * viewModelScope until the view model is cleared. The tracking methods send analytics events built
 * from one BanksCharges and a position supplied by the caller. resetBankFeesProgression moves a
 * stored progression value from 1 to 2.
 */
package com.cysarex.calnetor.detailbank

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charges.BanksCharges
import com.cysarex.data.entity.Bank
import com.cysarex.data.repository.BankRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import dashboard.BankOptimizationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CalneTorDetailsViewModel(
    val bankId: Long,
    private val preferences: EncryptedPreferences,
    private val optimizationsBankUseCase: BankOptimizationRepository,
    private val bankRepository: BankRepository,
    private val tracking: OnboardingTracker,
) : ViewModel() {

    /**
     * Stays empty until the first emission of the optimization flow.
     */
    var items: MutableStateFlow<List<ListItem>> = MutableStateFlow(listOf())
        private set
    var bankDetails: MutableStateFlow<List<Bank>> = MutableStateFlow(arrayListOf())
        private set

    init {
        observeOptimizations()
        observeBankDetails()
    }

    /**
     * Two charges give three items: two BANK_DETAIL items, then a NEW_BANK item with null data. An
     * empty list gives only the NEW_BANK item.
     */
    private fun mapBankItems(list: List<BanksCharges>): List<ListItem> {
        return buildList {
            addAll(list.map { ListItem(type = ListItem.ItemType.BANK_DETAIL, data = it) })
            add(ListItem(type = ListItem.ItemType.NEW_BANK, data = null))
        }
    }

    private fun observeBankDetails() {
        viewModelScope.launch {
            bankRepository.topRankedBanks().collect { result ->
                bankDetails.value = result
            }
        }
    }

    private fun observeOptimizations() {
        viewModelScope.launch {
            // A failed result becomes an empty list, so the screen still gets the NEW_BANK item
            // instead of keeping its previous items.
            optimizationsBankUseCase.observeOptimizableTransactions().collect { result ->
                items.value = mapBankItems(result.getOrNull().orEmpty())
            }
        }
    }

    fun trackHighCharges(banksCharges: BanksCharges, position: Int) {
        val currentAmount = banksCharges.currentYear.total
        val chargesLevel = if (banksCharges.isWithinLimit()) {
            "Tarifs élevés"
        } else {
            "Tarifs compétitifs"
        }
        // A null bank name is sent as an empty string. The charges level depends only on
        // isWithinLimit.
        tracking.trackAndObserve(
            AnalyticsEvent.HubBankFeesComparisonStarted(
                currentBankName = banksCharges.bank.name ?: "",
                currentBankRate = banksCharges.bank.score,
                chargesLevel = chargesLevel,
                feesAmount = currentAmount,
                currentBankFeesPosition = position
            )
        )
    }

    fun trackNewBank() {
        tracking.trackAndObserve(
            AnalyticsEvent.HubBankFeesDetailsSwitcherClicked()
        )
    }

    /**
     * Sends the same fields as trackHighCharges but as a details-displayed event.
     */
    fun trackCompetitiveCharges(banksCharges: BanksCharges, position: Int) {
        val currentAmount = banksCharges.currentYear.total
        val chargesLevel = if (banksCharges.isWithinLimit()) {
            "Tarifs élevés"
        } else {
            "Tarifs compétitifs"
        }
        tracking.trackAndObserve(
            AnalyticsEvent.HubBankFeesDetailsDisplayed(
                currentBankName = banksCharges.bank.name ?: "",
                currentBankRate = banksCharges.bank.score,
                chargesLevel = chargesLevel,
                feesAmount = currentAmount,
                currentBankFeesPosition = position
            )
        )
    }



    fun resetBankFeesProgression() {
        // Changes the value only when it is exactly 1. A missing entry reads as 0 and is left
        // alone, and 2 stays 2.
        if (preferences.getInt(Entry.OPPORTUNITY_PROGRESSION_BANK_FEES, 0) == 1) {
            preferences.putInt(Entry.OPPORTUNITY_PROGRESSION_BANK_FEES, 2)
        }
    }
    /**
     * Equality uses type and data, so two NEW_BANK items are equal. Because of this, StateFlow
     * skips an emitted list that equals the current one.
     */
    class ListItem(private val type: ItemType, val data: BanksCharges?) {
        enum class ItemType {BANK_DETAIL, NEW_BANK}

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ListItem) return false

            if (type != other.type) return false
            if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + (data?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "BanksChargesVM(type=$type, data=$data)"
        }
    }
    companion object
}
