/*
 * Builds a TokenAuthenticator from the scope's EncryptedPreferences and AuthApi, the same AuthApi
 * type that AuthRepositoryFactory requests.
 */
package app.di4

import api.AuthApi
import app.auth3.TokenAuthenticator
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

public class TokenAuthenticatorFactory : Function2<Scope, ParametersHolder, TokenAuthenticator> {
   public override fun invoke(single: Scope, it: ParametersHolder): TokenAuthenticator {
      // EncryptedPreferences is resolved first and AuthApi second, matching the order of the
      // constructor arguments.
      return TokenAuthenticator(single.get(EncryptedPreferences::class, null, null) as EncryptedPreferences, single.get(AuthApi::class, null, null) as AuthApi)
   }
}
