/*
 * Answers cashback questions by combining the user's legal opt-in, account status, transaction
 * presence and an encrypted preference flag. It also keeps a subject that is seeded with the
 * opt-in state and later set to true by emitCashbackEnabled.
 */
package com.cysarex.data.repository

import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.runBlocking
import app.account.AccountRepository
import app.realm.flow.TransactionRepositoryLegacy

class CashbackRepository(
    private val userPropertiesRepository: UserPropertiesRepository,
    private val accountRepository: AccountRepository,
    private val transactionRepository: TransactionRepositoryLegacy,
    private val preferences: EncryptedPreferences,
) {
    private val cashbackSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    init {
        // Seeding the BehaviorSubject here means a later subscriber receives the opt-in state read
        // at construction, even before any emitCashbackEnabled call.
        cashbackSubject.onNext(isCashbackEnabled())
        cashbackSubject.subscribe()
    }

    /**
     * Users who have already opted in are never eligible; for everyone else, both checks run
     * inside runBlocking, so the calling thread waits for them.
     */
    fun isEligibleForCashback(): Boolean = runBlocking {
        if (isCashbackEnabled()) {
            false
        } else {
            accountRepository.hasOkStatus() &&
                    transactionRepository.hasTransactions()
        }
    }

    fun isAccountEligible(): Boolean = runBlocking {
        accountRepository.hasOkStatus() && transactionRepository.hasTransactions()
    }

    fun isInHouseOptInSeen(): Boolean {
        return preferences.getBoolean(Entry.CASHBACK_IN_HOUSE_OPT_IN_SEEN)
    }

    fun isCashbackEnabled(): Boolean {
        return userPropertiesRepository.acceptLegalState.cashbackOptIn == true
    }

    fun emitCashbackEnabled() {
        cashbackSubject.onNext(true)
    }
}
