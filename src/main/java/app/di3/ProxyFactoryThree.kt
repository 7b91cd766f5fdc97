package app.di3

import app.database.dao.FeatureDao
import app.repository.FeatureRepository
import mz.a_2

/**
 * Builds the feature repository; the cast throws if the lookup yields another type.
 */
class ProxyFactoryThree : Function2<a_2, jz.a_2, FeatureRepository> {
    override fun invoke(single: a_2, it: jz.a_2): FeatureRepository = FeatureRepository(
        dao = single.e(FeatureDao::class, null, null) as FeatureDao,

    )


}
