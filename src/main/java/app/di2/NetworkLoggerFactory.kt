package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.NetworkRepository
import kotlin.jvm.functions.Function2
import app.logging.NetworkLogger

/**
 * Wraps a single NetworkRepository value in a NetworkLogger. The parameter it is unused.
 */
class NetworkLoggerFactory : Function2<Scope, ParametersHolder, NetworkLogger> {
    override fun invoke(__koin: Scope, it: ParametersHolder): NetworkLogger {
        return NetworkLogger(__koin.get(NetworkRepository::class, null, null) as NetworkRepository)
    }
}
