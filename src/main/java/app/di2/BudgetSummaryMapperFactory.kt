package app.di2

import org.koin.core.parameter.ParametersHolder
import app.mapper.BudgetSummaryMapper
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [BudgetSummaryMapper].
 */
class BudgetSummaryMapperFactory : Function2<Scope, ParametersHolder, BudgetSummaryMapper> {
    /**
     * The mapper has no constructor dependencies, so scope and parameters are both unused here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BudgetSummaryMapper {
        return BudgetSummaryMapper()
    }
}
