/*
 * Creates a GoodDealRepository for Koin whose single dependency is the EventBus resolved from the
 * scope; every invocation builds a new repository.
 */
package app.di4

import api.EventBus
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.GoodDealRepository

object GoodDealRepositoryFactory : Function2<Scope, ParametersHolder, GoodDealRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GoodDealRepository {
        return GoodDealRepository(
            p1.get<EventBus>()
        )
    }
}
