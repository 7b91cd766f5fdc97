package app.di2

import app.res.layouts.NotificationChannels
import app.repository.NotificationRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import repository.NotificationHistoryRepository

internal class SessionRepositoryDefinition :
    Function2<Scope, ParametersHolder, NotificationRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): NotificationRepository {
        // Seven dependencies are resolved in argument order, and any unregistered one aborts the
        // whole construction. Channels and history repository are requested by explicit type.
        return NotificationRepository(
            encryptedPrefs = scope.get(),
            chatRepository = scope.get(),
            trackingRepository = scope.get(),
            notificationChannels = scope.get<NotificationChannels>(),
            notificationHistoryRepository = scope.get<NotificationHistoryRepository>(),
            genericNotificationRepository = scope.get(),
            notificationMapper = scope.get()
        )
    }
}
