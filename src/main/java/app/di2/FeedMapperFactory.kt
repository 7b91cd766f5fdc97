/*
 * A Koin definition that resolves two billing collaborators from the scope and hands them to
 * FeedMapper.
 */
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
    public override operator fun invoke(scope: Scope, it: ParametersHolder): FeedMapper {
        // MoneyFormatter comes first, then CurrencyProvider. Parameters are never read, so callers
        // cannot supply either value.
        return FeedMapper(
            scope.get<MoneyFormatter>(MoneyFormatter::class, null, null),
            scope.get<CurrencyProvider>(CurrencyProvider::class, null, null)
        )
    }
}
