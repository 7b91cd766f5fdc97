/*
 * Creates a CategoryTransactions from two scope-resolved collaborators, a child-category finder
 * and the legacy transaction repository; the call's parameters are never read.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.budgets.CategoryTransactions
import app.category.data.ChildCategoryFinder
import org.koin.core.scope.Scope
import app.realm.flow.TransactionRepositoryLegacy

class CategoryTransactionsFactory : Function2<Scope, ParametersHolder, CategoryTransactions> {
    override fun invoke(scope: Scope, params: ParametersHolder): CategoryTransactions {
        // Lookups run in order, so a missing finder binding fails before the repository is
        // requested.
        val childFinder = scope.get<ChildCategoryFinder>(ChildCategoryFinder::class, null, null)
        val transactionRepo = scope.get<TransactionRepositoryLegacy>(TransactionRepositoryLegacy::class, null, null)
        return CategoryTransactions(childFinder, transactionRepo)
    }
}
