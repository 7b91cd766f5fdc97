/*
 * Builds an AlertSettingsRepository for Koin from the SettingsApi that the given scope resolves.
 */
package app.di4

import api.SettingsApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.AlertSettingsRepository

public class AlertSettingsRepositoryFactory : Function2<Scope, ParametersHolder, AlertSettingsRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): AlertSettingsRepository {
      // The lookup passes no qualifier or parameters, so the default SettingsApi definition is
      // used.
      return AlertSettingsRepository(single.get(SettingsApi::class, null, null) as SettingsApi)
   }
}
