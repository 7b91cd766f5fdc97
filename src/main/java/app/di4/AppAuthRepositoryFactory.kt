/*
 * Builds the app.auth3 AuthRepository, not the repository.AuthRepository that
 * AuthRepositoryFactory makes, from two scope lookups.
 */
package app.di4

import app.auth3.AuthRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import network.ApiClient

public class AppAuthRepositoryFactory : Function2<Scope, ParametersHolder, AuthRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): AuthRepository {
      // The arguments resolve in order, EncryptedPreferences first and then ApiClient.
      return AuthRepository(single.get(EncryptedPreferences::class, null, null) as EncryptedPreferences, single.get(ApiClient::class, null, null) as ApiClient)
   }
}
