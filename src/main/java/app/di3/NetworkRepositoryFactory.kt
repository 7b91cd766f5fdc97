package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.database.dao.NetworkDao
import app.repository.NetworkRepository

/**
 * Builds the network repository; the cast throws if another type comes back.
 */
class NetworkRepositoryFactory : Function2<Scope, ParametersHolder, NetworkRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): NetworkRepository = NetworkRepository(
        dao = single.get(NetworkDao::class, null, null) as NetworkDao,

    )


}
