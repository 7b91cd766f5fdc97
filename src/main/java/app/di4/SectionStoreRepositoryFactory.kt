/*
 * Supplies Koin with a SectionStoreRepository that wraps the SectionStoreApi resolved from the
 * same scope.
 */
package app.di4

import api.SectionStoreApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.SectionStoreRepository

public class SectionStoreRepositoryFactory : Function2<Scope, ParametersHolder, SectionStoreRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): SectionStoreRepository {
      // Only the default definition can match, since both the qualifier and the parameters are
      // null.
      return SectionStoreRepository(single.get(SectionStoreApi::class, null, null) as SectionStoreApi)
   }
}
