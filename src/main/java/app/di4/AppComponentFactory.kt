/*
 * Assembles the AppComponent for Koin by resolving nine dependencies from the scope: a generic
 * OkHttp Interceptor, the auth repository, six interceptor and authenticator types from the auth
 * package, and encrypted preferences.
 */
package app.di4

import app.auth3.AccessTokenInterceptor
import app.auth3.AuthRepository
import app.auth3.CookieInterceptor
import app.auth3.CookieInterceptor2
import app.auth3.DatabaseInterceptor
import app.auth3.DeviceIdInterceptor
import app.auth3.TokenAuthenticator
import app.http.AppComponent
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import okhttp3.Interceptor

object AppComponentFactory : Function2<Scope, ParametersHolder, AppComponent> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppComponent {
        // Arguments are positional and resolved left to right, so their order must match
        // AppComponent's constructor; the plain Interceptor is looked up by the okhttp3 interface
        // type, not by a concrete class, and the first failed lookup stops construction.
        return AppComponent(
            p1.get<Interceptor>(),
            p1.get<AuthRepository>(),
            p1.get<AccessTokenInterceptor>(),
            p1.get<DeviceIdInterceptor>(),
            p1.get<CookieInterceptor>(),
            p1.get<CookieInterceptor2>(),
            p1.get<DatabaseInterceptor>(),
            p1.get<TokenAuthenticator>(),
            p1.get<EncryptedPreferences>()
        )
    }
}
