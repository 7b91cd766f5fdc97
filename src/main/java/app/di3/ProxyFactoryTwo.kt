package app.di3

import app.database.dao.FeedCardUpDao
import app.repository.FeedCardUpRepository
import mz.a_2

/**
 * Builds the repository around its DAO; the unchecked cast throws on a type mismatch.
 */
class ProxyFactoryTwo : Function2<a_2, jz.a_2, FeedCardUpRepository> {
    override fun invoke(single: a_2, it: jz.a_2): FeedCardUpRepository = FeedCardUpRepository(
        dao = single.e(FeedCardUpDao::class, null, null) as FeedCardUpDao,

    )


}
