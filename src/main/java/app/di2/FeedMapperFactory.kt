package app.di2

import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.mapper.FeedMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a FeedMapper on each request from MoneyFormatter and CurrencyProvider.
 */
class FeedMapperFactory : Function2<Scope, ParametersHolder, FeedMapper> {
    public override operator fun invoke(`$this$factory`: Scope, it: ParametersHolder): FeedMapper {
        return FeedMapper(
            `$this$factory`.get<MoneyFormatter>(MoneyFormatter::class, null, null),
            `$this$factory`.get<CurrencyProvider>(CurrencyProvider::class, null, null)
        )
    }
}
