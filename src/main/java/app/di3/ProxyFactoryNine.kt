package app.di3

import app.database.dao.NetworkDao
import app.repository.NetworkRepository
import mz.a_2

/**
 * Builds the network repository; the cast throws if another type comes back.
 */
class ProxyFactoryNine : Function2<a_2, jz.a_2, NetworkRepository> {
    override fun invoke(single: a_2, it: jz.a_2): NetworkRepository = NetworkRepository(
        networkDao = single.e(NetworkDao::class, null, null) as NetworkDao,

    )


}
