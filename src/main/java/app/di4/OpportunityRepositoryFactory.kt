/*
 * Builds an OpportunityRepository from two scope lookups, its OpportunityApi and the
 * EncryptedPreferences type that the interceptor factories also request.
 */
package app.di4

import api.OpportunityApi
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.OpportunityRepository

public class OpportunityRepositoryFactory : Function2<Scope, ParametersHolder, OpportunityRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): OpportunityRepository {
      // OpportunityApi is resolved before EncryptedPreferences, following the argument order.
      return OpportunityRepository(single.get(OpportunityApi::class, null, null) as OpportunityApi, single.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
   }
}
