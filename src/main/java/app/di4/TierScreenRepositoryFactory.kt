/*
 * Builds a TierScreenRepository around the TierScreenApi that the Koin scope resolves.
 */
package app.di4

import api.TierScreenApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.TierScreenRepository

public class TierScreenRepositoryFactory : Function2<Scope, ParametersHolder, TierScreenRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): TierScreenRepository {
      // The lookup passes no qualifier and no parameters.
      return TierScreenRepository(single.get(TierScreenApi::class, null, null) as TierScreenApi)
   }
}
