/*
 * Builds a Single that loads transactions for a held list of IDs from the legacy repository and
 * maps each one using the locally stored credit. Callers fill that list through getIds before
 * subscribing, because the IDs are read only when the callable runs.
 */
package app.transactions2

import app.realm.flow.TransactionEntityMapper
import app.realm.flow.TransactionRepositoryLegacy
import app.transactions.Transaction
import app.ui.base.BaseSingleUseCase
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.runBlocking

class TransactionListUseCase(
    private val schedulerProvider: SchedulerProvider,
    private val preferences: EncryptedPreferences,
    private val transactionRepository: TransactionRepositoryLegacy,
    private val creditRepository: EligibilityCreditRepository,
    private val fromRealmTransactionConverter: TransactionEntityMapper
) : BaseSingleUseCase<List<Transaction>>(schedulerProvider.io(), schedulerProvider.ui()) {

    /**
     * This list is read on each fetch rather than copied, so changes made through getIds before
     * subscription decide which transactions load.
     */
    private var ids: MutableList<Long> = mutableListOf()

    private fun fetchTransactions(): List<Transaction> {
        // Loads the local credit synchronously; the callable already runs off the caller's thread
        val credit = runBlocking { creditRepository.collectLocalCredit() }
        return transactionRepository.getTransactionsByIds(transactionIds = ids)
            .map { fromRealmTransactionConverter.mapTransaction(transactionEntity = it, credit = credit) }
    }

    /**
     * fromCallable defers the credit and repository reads until subscription, and any exception
     * thrown becomes the Single's error.
     */
    override fun buildSingle(): Single<List<Transaction>> =
        Single.fromCallable { fetchTransactions() }

    fun getIds() = ids
}
