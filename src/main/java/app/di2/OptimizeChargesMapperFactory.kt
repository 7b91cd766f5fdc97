package app.di2

import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.mapper.OptimizeChargesMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition for OptimizeChargesMapper.
 */
class OptimizeChargesMapperFactory : Function2<Scope, ParametersHolder, OptimizeChargesMapper> {
    /**
     * Needs both MoneyFormatter and CurrencyProvider in scope, in constructor order. Parameters
     * are ignored.
     */
    override fun invoke(s: Scope, p: ParametersHolder): OptimizeChargesMapper =
        OptimizeChargesMapper(
            s.get<MoneyFormatter>(),
            s.get<CurrencyProvider>()
        )
}
