package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.database.dao.OfferwallDao
import app.repository.OfferwallRepository

/**
 * Builds the offerwall repository; the cast throws if the lookup returns another type.
 */
class LocalOfferwallRepositoryFactory : Function2<Scope, ParametersHolder, OfferwallRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): OfferwallRepository = OfferwallRepository(
        dao = single.get(OfferwallDao::class, null, null) as OfferwallDao,

    )


}
