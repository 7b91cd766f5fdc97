/*
 * Builds a DeviceIdInterceptor backed by the EncryptedPreferences resolved from the scope, the
 * same way the cookie interceptor factories do.
 */
package app.di4

import app.auth3.DeviceIdInterceptor
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

public class DeviceIdInterceptorFactory : Function2<Scope, ParametersHolder, DeviceIdInterceptor> {
   public override fun invoke(single: Scope, it: ParametersHolder): DeviceIdInterceptor {
      // The lookup uses neither a qualifier nor parameters.
      return DeviceIdInterceptor(single.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
   }
}
