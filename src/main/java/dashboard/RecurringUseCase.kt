/*
 * Passes the keyword list to the legacy repository's transaction search and returns the found
 * transactions without further processing.
 */
package dashboard

import app.realm.flow.TransactionRepositoryLegacy
import app.transactions.Transaction

class RecurringUseCase(private val transactionRepositoryLegacy: TransactionRepositoryLegacy) {
    fun findByKeywords(keywords: List<String>): List<Transaction> {
        return transactionRepositoryLegacy.searchTransactions(keywords)
    }
}
