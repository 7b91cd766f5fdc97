package app.di2

import org.koin.core.parameter.ParametersHolder
import app.billing.MoneyFormatter
import app.mapper.CreditLineMapper
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [CreditLineMapper].
 */
class CreditLineMapperFactory : Function2<Scope, ParametersHolder, CreditLineMapper> {
    /**
     * Parameters are ignored. The mapper's only dependency is the MoneyFormatter resolved from the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreditLineMapper {
        return CreditLineMapper(
            currencyFormatter = scope.get<MoneyFormatter>()
        )
    }
}
