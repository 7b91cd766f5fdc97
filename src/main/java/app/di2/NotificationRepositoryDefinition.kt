package app.di2

import app.repository.NotificationRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import repository.NotificationHistoryRepository

internal class NotificationRepositoryDefinition :
    Function2<Scope, ParametersHolder, NotificationRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): NotificationRepository {
        // Three dependencies are resolved in argument order, and any unregistered one aborts the
        // whole construction. The history repository is requested by explicit type.
        return NotificationRepository(
            dao = scope.get(),
            notificationHistoryRepository = scope.get<NotificationHistoryRepository>(),
            notificationMapper = scope.get()
        )
    }
}
