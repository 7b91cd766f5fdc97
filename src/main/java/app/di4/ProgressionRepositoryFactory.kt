/*
 * Creates a ProgressionRepository for Koin from the HttpTransport resolved in the scope,
 * constructing a new repository object whenever the function is invoked.
 */
package app.di4

import api.HttpTransport
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ProgressionRepository

object ProgressionRepositoryFactory : Function2<Scope, ParametersHolder, ProgressionRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProgressionRepository {
        return ProgressionRepository(
            p1.get<HttpTransport>()
        )
    }
}
