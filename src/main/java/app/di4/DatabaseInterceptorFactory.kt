/*
 * Builds a DatabaseInterceptor, the type ApiServiceProviderFactory also looks up, and gives it a
 * RequestCallback from the scope.
 */
package app.di4

import app.auth3.DatabaseInterceptor
import app.bank.request.RequestCallback
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

public class DatabaseInterceptorFactory : Function2<Scope, ParametersHolder, DatabaseInterceptor> {
   public override fun invoke(single: Scope, it: ParametersHolder): DatabaseInterceptor {
      // The RequestCallback is resolved when invoke runs.
      return DatabaseInterceptor(single.get(RequestCallback::class, null, null) as RequestCallback)
   }
}
