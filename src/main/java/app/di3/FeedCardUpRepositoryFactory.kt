package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.database.dao.FeedCardUpDao
import app.repository.FeedCardUpRepository

/**
 * Builds the repository around its DAO; the unchecked cast throws on a type mismatch.
 */
class FeedCardUpRepositoryFactory : Function2<Scope, ParametersHolder, FeedCardUpRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): FeedCardUpRepository = FeedCardUpRepository(
        dao = single.get(FeedCardUpDao::class, null, null) as FeedCardUpDao,

    )


}
