package app.di4

import app.auth3.AuthSessionRepository
import app.auth3.DatabaseInterceptor
import app.http.ApiServiceProvider
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import state.HandleState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

public class ApiServiceProviderFactory : Function2<Scope, ParametersHolder, ApiServiceProvider> {
   public override fun invoke(single: Scope, it: ParametersHolder): ApiServiceProvider {
      // Four lookups run left to right: HandleState, AuthSessionRepository, DatabaseInterceptor,
      // EncryptedPreferences. Resolving AuthSessionRepository and DatabaseInterceptor first builds
      // their own dependencies through this scope.
      return ApiServiceProvider(single.get(HandleState::class, null, null) as HandleState, single.get(AuthSessionRepository::class, null, null) as AuthSessionRepository, single.get(DatabaseInterceptor::class, null, null) as DatabaseInterceptor, single.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
   }
}
