/*
 * Gives Koin a two-argument definition function that builds a BalanceNotificationRepository,
 * resolving its single DAO from the scope.
 */
package app.di3

import notification.store.BalanceNotificationRepository
import app.database.dao.BalanceNotificationSettingDao
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Builds BalanceNotificationRepository from the BalanceNotificationSettingDao that DatabaseModule binds.
 */
internal class BalanceNotificationRepositoryFactory : Lambda<BalanceNotificationRepository>(2), Function2<Scope, ParametersHolder, BalanceNotificationRepository> {
    /**
     * The params argument is never read. The DAO lookup passes no qualifier, so only the default
     * binding can satisfy it.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): BalanceNotificationRepository =
        BalanceNotificationRepository(
            balanceNotificationDao = scope.get<BalanceNotificationSettingDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
