package app.di4

import app.auth3.AuthRepository
import app.auth3.DatabaseInterceptor
import app.http.ApiServiceProvider
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import okhttp3.Interceptor
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class ApiServiceProviderFactory : Function2<Scope, ParametersHolder, ApiServiceProvider> {
   public override fun invoke(single: Scope, it: ParametersHolder): ApiServiceProvider {
      // Four lookups run left to right: Interceptor, AuthRepository, DatabaseInterceptor,
      // EncryptedPreferences. Resolving AuthRepository and DatabaseInterceptor first builds
      // their own dependencies through this scope.
      return ApiServiceProvider(single.get(Interceptor::class, null, null) as Interceptor, single.get(AuthRepository::class, null, null) as AuthRepository, single.get(DatabaseInterceptor::class, null, null) as DatabaseInterceptor, single.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
   }
}
