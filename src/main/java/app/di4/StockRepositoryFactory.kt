/*
 * Builds a StockRepository around the StockService resolved from the Koin scope.
 */
package app.di4

import api.StockService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.StockRepository

public class StockRepositoryFactory : Function2<Scope, ParametersHolder, StockRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): StockRepository {
      // A missing StockService definition surfaces as a Koin error here.
      return StockRepository(single.get(StockService::class, null, null) as StockService)
   }
}
