package app.di2

import app.repository.NetworkRepository
import kotlin.jvm.functions.Function2
import app.logging.NetworkLogger
import mz.a_2

/**
 * Wraps a single NetworkRepository value in a NetworkLogger. The parameter it is unused.
 */
class SingleWrapperProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return NetworkLogger(__koin.e(NetworkRepository::class, null, null) as NetworkRepository)
    }
}
