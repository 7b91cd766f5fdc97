/*
 * Provides Koin with an IbanRepository built around the scope's IbanApi.
 */
package app.di4

import api.IbanApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.IbanRepository

public class IbanRepositoryFactory : Function2<Scope, ParametersHolder, IbanRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): IbanRepository {
      // Uses the default, unqualified IbanApi definition.
      return IbanRepository(single.get(IbanApi::class, null, null) as IbanApi)
   }
}
