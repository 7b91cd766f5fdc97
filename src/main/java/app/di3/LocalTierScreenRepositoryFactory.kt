package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.database.dao.TierScreenDao
import app.repository.TierScreenRepository

/**
 * Builds the tier screen repository; the cast throws on any type mismatch.
 */
class LocalTierScreenRepositoryFactory : Function2<Scope, ParametersHolder, TierScreenRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): TierScreenRepository = TierScreenRepository(
        tierScreenDao = single.get(TierScreenDao::class, null, null) as TierScreenDao,

    )


}
