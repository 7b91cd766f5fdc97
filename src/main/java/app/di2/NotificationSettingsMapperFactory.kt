package app.di2

import app.mapper.NotificationSettingsMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition body that returns a new NotificationSettingsMapper on every call, without
 * reading its scope or parameters.
 */
class NotificationSettingsMapperFactory : Function2<Scope, ParametersHolder, NotificationSettingsMapper> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): NotificationSettingsMapper {
        return NotificationSettingsMapper()
    }
}
