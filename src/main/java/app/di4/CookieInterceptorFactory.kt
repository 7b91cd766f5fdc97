/*
 * Builds a CookieInterceptor with the EncryptedPreferences resolved from the Koin scope passed to
 * invoke.
 */
package app.di4

import app.auth3.CookieInterceptor
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

public class CookieInterceptorFactory : Function2<Scope, ParametersHolder, CookieInterceptor> {
   public override fun invoke(single: Scope, it: ParametersHolder): CookieInterceptor {
      // Any failure to resolve EncryptedPreferences propagates out of invoke.
      return CookieInterceptor(single.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
   }
}
