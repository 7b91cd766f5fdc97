/*
 * Definition that returns a new CredentialAuthenticator on every call, needing nothing from the
 * scope or the parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.auth2.CredentialAuthenticator
import org.koin.core.scope.Scope

class CredentialAuthenticatorFactory : Function2<Scope, ParametersHolder, CredentialAuthenticator> {
    override fun invoke(scope: Scope, params: ParametersHolder): CredentialAuthenticator {
        return CredentialAuthenticator()
    }
}
