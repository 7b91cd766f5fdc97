/*
 * Creates the SseClient for Koin by resolving its auth pieces and Gson from the scope by explicit
 * class.
 */
package app.di

import app.auth3.AccessTokenInterceptor
import app.auth3.AuthRepository
import app.auth3.TokenAuthenticator
import app.sse.SseClient
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SseClientFactory: Function2<Scope, ParametersHolder, SseClient>
{
   /**
    * Because the arguments are named, their order is free. The KClass overload of get makes each
    * resolved type explicit, for example AuthRepository for bankinHeaderInterceptor.
    */
   override fun invoke(p1: Scope, p2: ParametersHolder): SseClient
   =     SseClient(
      bankinHeaderInterceptor = p1.get(AuthRepository::class),
      bearerTokenInterceptor = p1.get(AccessTokenInterceptor::class),
      authenticator = p1.get(TokenAuthenticator::class),
      gson = p1.get(Gson::class),
   )
}
