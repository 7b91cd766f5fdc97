/*
 * Provides Koin with a FeedRepository whose only dependency is the CoachApi resolved from the
 * scope; each call builds a new repository.
 */
package app.di4

import api.CoachApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.FeedRepository

object FeedRepositoryFactory : Function2<Scope, ParametersHolder, FeedRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FeedRepository {
        return FeedRepository(
            p1.get<CoachApi>()
        )
    }
}
