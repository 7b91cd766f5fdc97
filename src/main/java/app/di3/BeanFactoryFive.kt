package app.di3

import notification.store.BalanceNotificationRepository
import app.database.accountbalancealert.SyncServiceConfig
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Builds BalanceNotificationRepository from a SyncServiceConfig, not from a DAO. Koin must
 * therefore also hold an unqualified SyncServiceConfig binding, or resolution throws here.
 */
internal class BeanFactoryFive : Lambda<BalanceNotificationRepository>(2), Function2<Scope, ParametersHolder, BalanceNotificationRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): BalanceNotificationRepository =
        BalanceNotificationRepository(
            balanceNotificationDao = scope.get<SyncServiceConfig>(
                qualifier = null,
                parameters = null,
            ),
        )
}
