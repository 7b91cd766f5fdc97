package app.di

import app.budgets.CategoryTransactions
import app.category.data.ChildCategoryFinder
import jz.a_2
import org.koin.core.scope.Scope
import app.realm.flow.TransactionRepositoryLegacy

/**
 * Builds CategoryTransactions from two scoped dependencies; the parameters holder is never read.
 */
class PairServiceViewModelDefinition : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, params: a_2): Any {
        val childFinder = scope.get<ChildCategoryFinder>(ChildCategoryFinder::class, null, null)
        val transactionRepo = scope.get<TransactionRepositoryLegacy>(TransactionRepositoryLegacy::class, null, null)
        // Argument order must match the constructor: child finder first, then transaction
        // repository.
        return CategoryTransactions(childFinder, transactionRepo)
    }
}
