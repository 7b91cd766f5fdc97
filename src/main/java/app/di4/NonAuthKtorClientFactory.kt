/*
 * Gives Koin a NonAuthKtorClient built with no constructor arguments, so creating it performs no
 * scope lookups and needs no other definitions registered.
 */
package app.di4

import app.http.NonAuthKtorClient
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NonAuthKtorClientFactory : Function2<Scope, ParametersHolder, NonAuthKtorClient> {
    override fun invoke(p1: Scope, p2: ParametersHolder): NonAuthKtorClient {
        return NonAuthKtorClient()
    }
}
