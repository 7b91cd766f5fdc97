/*
 * Builds a TrackingEventRepository that receives the EventDispatcher resolved from the Koin scope.
 */
package app.di4

import api.EventDispatcher
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.TrackingEventRepository

public class TrackingEventRepositoryFactory : Function2<Scope, ParametersHolder, TrackingEventRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): TrackingEventRepository {
      // EventDispatcher is looked up with no qualifier or parameters.
      return TrackingEventRepository(single.get(EventDispatcher::class, null, null) as EventDispatcher)
   }
}
