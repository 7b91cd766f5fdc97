package app.di3

import app.database.dao.NotificationDao
import app.repository.NotificationRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Koin factory for NotificationRepository. Its NotificationDao is resolved by type only, so Koin
 * throws if no default binding is registered.
 */
class NotificationRepositoryFactory : Lambda<NotificationRepository>(2), Function2<Scope, ParametersHolder, NotificationRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): NotificationRepository =
        NotificationRepository(
            dao = scope.get<NotificationDao>(
                qualifier = null,
                parameters = null,
            ),
            notificationHistoryRepository = scope.get(),
            notificationMapper = scope.get(),
        )
}
