package app.di2

import app.mapper.BudgetMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class BudgetMapperFactory : Function2<Scope, ParametersHolder, BudgetMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BudgetMapper {
        // Only the currency provider is resolved; parameters are ignored.
        return BudgetMapper(
            currencyProvider = p1.get()
        )
    }
}
