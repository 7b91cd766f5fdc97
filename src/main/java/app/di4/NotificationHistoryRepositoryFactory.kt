/*
 * Exposes NotificationHistoryRepository creation to Koin as a function of the resolving Scope and
 * the call-site ParametersHolder.
 */
package app.di4

import api.NotificationApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.NotificationHistoryRepository

/**
 * Produces NotificationHistoryRepository from NotificationApi.
 */
object NotificationHistoryRepositoryFactory : Function2<Scope, ParametersHolder, NotificationHistoryRepository> {
    /**
     * Each call constructs a new repository; if the scope has no NotificationApi definition,
     * resolution throws before construction.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): NotificationHistoryRepository {
        return NotificationHistoryRepository(
            p1.get<NotificationApi>()
        )
    }
}
