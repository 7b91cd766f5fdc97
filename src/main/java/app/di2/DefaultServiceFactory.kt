package app.di2

import app.mapper.BudgetSummaryMapper
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [BudgetSummaryMapper].
 */
class DefaultServiceFactory : Function2<Scope, jz.a_2, Any?> {
    /**
     * The mapper has no constructor dependencies, so scope and parameters are both unused here.
     */
    override fun invoke(scope: Scope, parameters: jz.a_2): Any? {
        return BudgetSummaryMapper()
    }
}
