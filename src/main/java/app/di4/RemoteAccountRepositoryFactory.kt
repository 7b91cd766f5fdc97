/*
 * Provides Koin with an AccountRepository built on the AccountApi taken from the scope; each
 * invocation yields a newly constructed repository.
 */
package app.di4

import api.AccountApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AccountRepository

object RemoteAccountRepositoryFactory : Function2<Scope, ParametersHolder, AccountRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AccountRepository {
        return AccountRepository(
            p1.get<AccountApi>()
        )
    }
}
