/*
 * Builds an OfferwallRepository from the OfferwallApi in app.category, resolved through the given
 * scope.
 */
package app.di4

import app.category.OfferwallApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.OfferwallRepository

public class OfferwallRepositoryFactory : Function2<Scope, ParametersHolder, OfferwallRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): OfferwallRepository {
      // Koin throws here if OfferwallApi has no definition.
      return OfferwallRepository(single.get(OfferwallApi::class, null, null) as OfferwallApi)
   }
}
