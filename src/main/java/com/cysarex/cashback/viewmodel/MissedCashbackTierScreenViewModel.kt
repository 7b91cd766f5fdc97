/*
 * Builds the data and analytics for a missed-cashback tier screen. buildTier reads the stored
 * credit synchronously, loads a transaction entity by id and maps the two into a Transaction. It
 * returns null when no entity exists. observeAccount passes the repository's account stream
 * straight through. Each track method sends one fixed event through the onboarding tracker, with
 * "missed cashback" as the screen context.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.data.entity.Account2
import com.cysarex.data.repository.EligibilityCreditRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import app.realm.flow.TransactionEntityMapper
import app.realm.flow.TransactionRepositoryLegacy
import app.transactions.Transaction

class MissedCashbackTierScreenViewModel(
    private val transactionRepository: TransactionRepositoryLegacy,
    private val accountRepository: AccountRepository,
    private val converter: TransactionEntityMapper,
    private val tracking: OnboardingTracker,
    private val creditRepository: EligibilityCreditRepository
): ViewModel() {

    fun observeAccount(accountId: Long): Flow<Account2> {
        return accountRepository.observeAccount(accountId)
    }

    /**
     * The credit is read before the transaction lookup, so it is loaded even when the id matches
     * no transaction and the method returns null.
     */
    fun buildTier(txId: Long): Transaction? {
        // Blocks the caller until the locally stored credit has been read
        val credit = runBlocking {
            creditRepository.collectLocalCredit()
        }
        val txEntity = transactionRepository.getTransactionById(txId)
        // The credit is passed to the mapper together with the entity, so the mapped transaction
        // depends on both.
        return if (txEntity != null) converter.mapTransaction(txEntity, credit) else null
    }

    fun trackAlertTapped() {
        tracking.trackAndObserve(AnalyticsEvent.PluginLinkSentDisplayedEvent("missed cashback alert"))
    }

    fun trackDismissed() {
        tracking.trackAndObserve(AnalyticsEvent.TierScreenClosed("null", "missed cashback"))
    }

    fun trackDetailsTapped() {
        tracking.trackAndObserve(AnalyticsEvent.TierScreenCtaMore("null", "missed cashback", null))
    }

    fun trackLearnMoreTapped() {
        tracking.trackAndObserve(AnalyticsEvent.TierScreenCtaClicked("null", "missed cashback", null))
    }

    fun trackCloseTapped() {
        tracking.trackAndObserve(AnalyticsEvent.TierScreenDisplayed("null", "missed cashback"))
    }
}
