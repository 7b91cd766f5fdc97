/*
 * getAllTransactions returns one nullable store Transaction, whatever the legacy repository's
 * latest-cashback lookup yields.
 */
package dashboard

import app.billing.store.Transaction
import app.realm.flow.TransactionRepositoryLegacy

class InsightsUseCase(private val transactionRepositoryLegacy: TransactionRepositoryLegacy) {

    fun getAllTransactions(): Transaction? {
        return transactionRepositoryLegacy.findLatestCashbackTransaction()
    }
}
