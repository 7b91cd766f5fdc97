/*
 * Builds a TileRepository around the TileApi that the Koin scope resolves.
 */
package app.di4

import api.TileApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.TileRepository

public class TileRepositoryFactory : Function2<Scope, ParametersHolder, TileRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): TileRepository {
      // Uses the unqualified default TileApi definition.
      return TileRepository(single.get(TileApi::class, null, null) as TileApi)
   }
}
