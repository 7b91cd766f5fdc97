/*
 * Supplies Koin with an AccessTokenInterceptor built around the EncryptedPreferences instance
 * resolved from the calling scope, in the Scope-and-parameters function shape that Koin definition
 * lambdas use.
 */
package app.di4

import app.auth3.AccessTokenInterceptor
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccessTokenInterceptorFactory : Function2<Scope, ParametersHolder, AccessTokenInterceptor> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AccessTokenInterceptor {
        return AccessTokenInterceptor(
            p1.get<EncryptedPreferences>()
        )
    }
}
