package app.di3

import app.database.accountbalancealert.AnalyticsServiceConfig
import app.repository.AnalyticsServiceModule
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * AnalyticsServiceModule takes an AnalyticsServiceConfig as cacheManager, not a DAO. The scope
 * must provide an unqualified AnalyticsServiceConfig binding, or resolution fails.
 */
class AnalyticsServiceModuleFactory : Lambda<AnalyticsServiceModule>(2), Function2<Scope, ParametersHolder, AnalyticsServiceModule> {
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsServiceModule =
        AnalyticsServiceModule(
            dao = scope.get<AnalyticsServiceConfig>(
                qualifier = null,
                parameters = null,
            ),
        )
}
