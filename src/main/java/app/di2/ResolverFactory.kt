package app.di2

import app.mapper.GoodDealMapper
import org.koin.core.scope.Scope
import repository.GoodDealRepository

/**
 * Factory for creating instances of [com.cysarex.data.repository.GoodDealRepository].
 */
class ResolverFactory : Function2<Scope, jz.a_2, Any?> {
    /**
     * This mirrors BackingStoreFactory: one repository-package GoodDealRepository and one
     * app.repository variant feed the data-layer class. Parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: jz.a_2): Any? {
        return com.cysarex.data.repository.GoodDealRepository(
            repositoryProvider = scope.get<GoodDealRepository>(),
            repository = scope.get<app.repository.GoodDealRepository>(),
            mapper = scope.get<GoodDealMapper>()
        )
    }
}
