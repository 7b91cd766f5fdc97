package app.di2

import com.cysarex.data.repository.BudgetRepository2
import app.repository.BudgetLimitRepository
import app.mapper.BudgetMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.BudgetRepository

/**
 * Used as a single definition, so Koin keeps one BudgetRepository2. Its dependencies are resolved
 * once, when it is first requested.
 */
class BudgetRepository2Factory : Function2<Scope, ParametersHolder, BudgetRepository2> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): BudgetRepository2 {
        return BudgetRepository2(
            scope.get<BudgetLimitRepository>(BudgetLimitRepository::class, null, null),
            scope.get<BudgetRepository>(BudgetRepository::class, null, null),
            scope.get<BudgetMapper>(BudgetMapper::class, null, null)
        )
    }
}
