package app.di4

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import api.SearchStore
import repository.ServiceHolder

/**
 * Single definition that builds a [ServiceHolder] from the scope's [SearchStore].
 */
class ServiceHolderFactory : Function2<Scope, ParametersHolder, ServiceHolder> {

    /**
     * The parameters argument is unused; only scope supplies the store.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ServiceHolder {
        return ServiceHolder(
            service = scope.get<SearchStore>(SearchStore::class, null, null)
        )
    }
}
