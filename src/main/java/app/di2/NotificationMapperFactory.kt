package app.di2

import app.mapper.NotificationMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition body that ignores its scope and parameters and returns a new NotificationMapper
 * on every call.
 */
class NotificationMapperFactory : Function2<Scope, ParametersHolder, NotificationMapper> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): NotificationMapper {
        return NotificationMapper()
    }
}
