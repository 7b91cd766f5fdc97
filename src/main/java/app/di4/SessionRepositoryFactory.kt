/*
 * Exposes SessionRepository creation to Koin in the Scope and ParametersHolder function shape its
 * definition lambdas use.
 */
package app.di4

import api.SessionApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.SessionRepository

/**
 * Builds SessionRepository from SessionApi.
 */
object SessionRepositoryFactory : Function2<Scope, ParametersHolder, SessionRepository> {
    /**
     * Each call builds a new repository; SessionApi resolution throws when no matching definition
     * is visible.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SessionRepository {
        return SessionRepository(
            p1.get<SessionApi>()
        )
    }
}
