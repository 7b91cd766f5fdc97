/*
 * Builds a CookieInterceptor2 from the scope's EncryptedPreferences, the same dependency
 * CookieInterceptorFactory passes to CookieInterceptor.
 */
package app.di4

import app.auth3.CookieInterceptor2
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

public class CookieInterceptor2Factory : Function2<Scope, ParametersHolder, CookieInterceptor2> {
   public override fun invoke(single: Scope, it: ParametersHolder): CookieInterceptor2 {
      // The interceptor gets whatever EncryptedPreferences instance the scope hands out.
      return CookieInterceptor2(single.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
   }
}
