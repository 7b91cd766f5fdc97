/*
 * Forwards the ids to the legacy transaction repository and returns its list unchanged, adding no
 * filtering or ordering.
 */
package dashboard

import app.realm.flow.TransactionRepositoryLegacy
import app.transactions.Transaction

class GetTransactionsByIdsUseCase(private val transactionRepositoryLegacy: TransactionRepositoryLegacy) {

    fun findByIds(ids: List<Long>): List<Transaction> {
        return transactionRepositoryLegacy.getSortedConvertedTransactions(ids)
    }

}
