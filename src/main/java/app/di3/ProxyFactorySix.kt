package app.di3

import app.database.dao.OfferwallDao
import app.repository.OfferwallRepository
import mz.a_2

/**
 * Builds the offerwall repository; the cast throws if the lookup returns another type.
 */
class ProxyFactorySix : Function2<a_2, jz.a_2, OfferwallRepository> {
    override fun invoke(single: a_2, it: jz.a_2): OfferwallRepository = OfferwallRepository(
        dao = single.e(OfferwallDao::class, null, null) as OfferwallDao,

    )


}
