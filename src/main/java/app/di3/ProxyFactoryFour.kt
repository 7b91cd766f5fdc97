package app.di3

import app.database.dao.TierScreenDao
import app.repository.TierScreenRepository
import mz.a_2

/**
 * Builds the tier screen repository; the cast throws on any type mismatch.
 */
class ProxyFactoryFour : Function2<a_2, jz.a_2, TierScreenRepository> {
    override fun invoke(single: a_2, it: jz.a_2): TierScreenRepository = TierScreenRepository(
        tierScreenDao = single.e(TierScreenDao::class, null, null) as TierScreenDao,

    )


}
