package app.di3

import app.database.accountbalancealert.ThemeServiceConfig
import notification.store.TransactionNotificationRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * TransactionNotificationRepository is built from a ThemeServiceConfig passed as config. The scope
 * must bind ThemeServiceConfig without a qualifier, or this lookup throws.
 */
internal class TransactionNotificationRepositoryFactory : Lambda<TransactionNotificationRepository>(2), Function2<Scope, ParametersHolder, TransactionNotificationRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): TransactionNotificationRepository =
        TransactionNotificationRepository(
            transactionNotificationDao = scope.get<ThemeServiceConfig>(
                qualifier = null,
                parameters = null,
            ),
        )
}
