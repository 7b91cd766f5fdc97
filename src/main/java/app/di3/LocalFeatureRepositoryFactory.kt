package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.database.dao.FeatureDao
import app.repository.FeatureRepository

/**
 * Builds the feature repository; the cast throws if the lookup yields another type.
 */
class LocalFeatureRepositoryFactory : Function2<Scope, ParametersHolder, FeatureRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): FeatureRepository = FeatureRepository(
        dao = single.get(FeatureDao::class, null, null) as FeatureDao,

    )


}
