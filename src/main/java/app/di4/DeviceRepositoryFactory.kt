/*
 * Provides Koin with a DeviceRepository built around the scope's DeviceApi.
 */
package app.di4

import api.DeviceApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.DeviceRepository

public class DeviceRepositoryFactory : Function2<Scope, ParametersHolder, DeviceRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): DeviceRepository {
      // DeviceApi is resolved when invoke runs.
      return DeviceRepository(single.get(DeviceApi::class, null, null) as DeviceApi)
   }
}
