/*
 * Shows the user the cashback transactions validated since they last saw this list, and records
 * how far they have seen. At creation the model subscribes to the repository's validated
 * transactions. Each successful result goes through a filter against a stored cutoff date, is
 * sorted newest first and is published through transactions. The newest validation date seen then
 * becomes the cutoff for later results.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import com.cysarex.data.cashback.local.DoubleValue
import com.cysarex.data.cashback.RewardsTransaction
import com.cysarex.data.cashback.RewardsTransactionsType
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.json.transaction.CashbackType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import money.Amount

class CashbackCollectViewModel(
    private val cashbackRepository: CashbackRepository2,
    private val currencyFormatter: MoneyFormatter,
    private val currencyProvider: CurrencyProvider,
    private val tracking: OnboardingTracker,
    private val preferences: EncryptedPreferences,
) : ViewModel() {
    /**
     * Empty until the repository's first successful result is filtered, and replaced completely on
     * each later one.
     */
    private val mutableTransactions = MutableStateFlow<List<RewardsTransaction>>(emptyList())
    val transactions = mutableTransactions as StateFlow<List<RewardsTransaction>>

    init {
        observeValidatedTransactions()
    }

    private fun observeValidatedTransactions() {
        viewModelScope.launch {
            // Only successful results reach the filter. A failed Result is dropped without
            // changing the list.
            cashbackRepository.fetchTransactions(results = listOf(RewardsTransactionsType.VALIDATED)).collect(
                ResultCollector(this@CashbackCollectViewModel),
            )
        }
    }

    private fun filterAndSaveTransactions(rewards: List<RewardsTransaction>) {
        // The current time is passed as the fallback, so on a first run with no stored date only
        // transactions validated after now would pass.
        val validatedDateTopLimit =
            BkDateTime((preferences.getString(Entry.DATE_OF_LAST_VALIDATED_CASHBACK, BkDateTime.now().toString())))
        // Keeps only transactions validated after the last stored validation date, newest first
        val validatedTransactions = rewards
            .filter {
                // Entries without a validation date or merchant name are dropped before sorting
                // and before the date is parsed.
                it.validationDate.isNotEmpty() && it.merchantName.isNotEmpty()
            }
            .sortedWith(ValidationDateComparator())
            .filter { BkDateTime(it.validationDate).dateTime.isAfter(validatedDateTopLimit.millis) }

        viewModelScope.launch {
            // E_BON transactions are hidden from the list but still count when the cutoff below is
            // moved forward.
            mutableTransactions.emit(validatedTransactions.filter { it.type != CashbackType.E_BON })
            // The first element is the newest because of the sort. If nothing passed the filter,
            // the stored cutoff stays as it was.
            validatedTransactions.firstOrNull()?.let {
                preferences.putString(Entry.DATE_OF_LAST_VALIDATED_CASHBACK, it.validationDate)
            }
        }
    }

    private class ResultCollector(
        private val model: CashbackCollectViewModel,
    ) : FlowCollector<Result<List<RewardsTransaction>>> {
        override suspend fun emit(value: Result<List<RewardsTransaction>>) {
            // Runs inside the repository flow's collection, so each emission triggers one
            // filter-and-store pass.
            value.onSuccess { model.filterAndSaveTransactions(it) }
        }
    }

    /**
     * Wraps the raw number in the provider's default currency before formatting.
     */
    fun formatAmount(amount: DoubleValue) = currencyFormatter.format2(
        Amount(
            amount.value,
            currencyProvider.defaultCurrency(),
        ),
    )

    fun sendTrackingInfo(trackingsInfo: TrackingInfo) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackCollectTierDisplayed(trackingsInfo))
    }

    // Orders by validation date, newest first
    private class ValidationDateComparator : Comparator<RewardsTransaction> {
        /**
         * Passing b before a reverses the natural order. The dates are compared as strings, so the
         * order is chronological only when the date text sorts that way.
         */
        override fun compare(a: RewardsTransaction, b: RewardsTransaction): Int =
            compareValues(b.validationDate, a.validationDate)
    }
}
