/*
 * Creates a BudgetRepository for Koin around the BudgetApi resolved from the scope.
 */
package app.di4

import api.BudgetApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.BudgetRepository

public class BudgetRepositoryFactory : Function2<Scope, ParametersHolder, BudgetRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): BudgetRepository {
      // With no qualifier, only the default BudgetApi binding matches.
      return BudgetRepository(single.get(BudgetApi::class, null, null) as BudgetApi)
   }
}
