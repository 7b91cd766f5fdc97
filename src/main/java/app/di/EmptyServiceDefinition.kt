package app.di

import app.auth2.CredentialAuthenticator
import jz.a_2
import org.koin.core.scope.Scope

/**
 * Needs nothing from the scope; each call returns a new CredentialAuthenticator.
 */
class EmptyServiceDefinition : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, params: a_2): Any {
        return CredentialAuthenticator()
    }
}
