package app.di4

import api.SearchStore
import mz.a_2
import repository.ServiceHolder

/**
 * Single definition that builds a [ServiceHolder] from the scope's [SearchStore].
 */
class FirstSingleDefinition : Function2<a_2, jz.a_2, ServiceHolder> {

    /**
     * The parameters argument is unused; only scope supplies the store.
     */
    override fun invoke(scope: a_2, parameters: jz.a_2): ServiceHolder {
        return ServiceHolder(
            store = scope.e<SearchStore>(SearchStore::class, null, null)
        )
    }
}
