/*
 * Delegates two queries to repositories without changing them. queryChildren passes the nullable
 * id straight through and returns live RealmResults. queryTransactions forwards the user, account
 * list and millisecond time range unchanged.
 */
package app.budgets

import app.category.data.ChildCategoryFinder
import app.realm.flow.TransactionRepositoryLegacy
import app.billing.store.Category
import app.billing.store.Transaction
import io.realm.RealmResults

class CategoryTransactions(
    private val categoryChildrenRepository: ChildCategoryFinder,
    private val transactionRepository: TransactionRepositoryLegacy
) {
    fun queryChildren(categoryId: Long?): RealmResults<Category> =
        categoryChildrenRepository.findChildren(
            categoryId
        )

    fun queryTransactions(userId: Long, accountIds: List<Long>, startInclusiveMs: Long, endExclusiveMs: Long): List<Transaction> =
        transactionRepository.getTransactionsForAccounts(userId, accountIds, startInclusiveMs, endExclusiveMs)
}
