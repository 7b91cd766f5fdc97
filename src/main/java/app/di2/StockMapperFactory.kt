package app.di2

import app.billing.CurrencyProvider
import app.mapper.StockMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition for StockMapper.
 */
internal class StockMapperFactory : Function2<Scope, ParametersHolder, StockMapper> {
    /**
     * Needs a CurrencyProvider bound in the resolving scope. Parameters are unused.
     */
    override fun invoke(s: Scope, p: ParametersHolder): StockMapper =
        StockMapper(
            s.get<CurrencyProvider>()
        )
}
