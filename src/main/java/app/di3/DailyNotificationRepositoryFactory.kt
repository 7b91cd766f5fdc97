package app.di3

import app.database.accountbalancealert.CacheServiceConfig
import notification.store.DailyNotificationRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Passes CacheServiceConfig in as the cacheManager argument of DailyNotificationRepository.
 * Without an unqualified CacheServiceConfig binding in the scope, resolution throws when this bean
 * is requested.
 */
internal class DailyNotificationRepositoryFactory : Lambda<DailyNotificationRepository>(2), Function2<Scope, ParametersHolder, DailyNotificationRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): DailyNotificationRepository =
        DailyNotificationRepository(
            dailyNotificationDao = scope.get<CacheServiceConfig>(
                qualifier = null,
                parameters = null,
            ),
        )
}
