package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.cysarex.data.repository.UserSettingsRepository
import app.repository.AnalyticsServiceModule
import kotlin.jvm.functions.Function2
import app.mapper.NotificationSettingsMapper
import repository.AlertSettingsRepository

/**
 * Builds a UserSettingsRepository from three looked-up values. The parameter it is never read.
 * Each cast throws ClassCastException if the returned value has another type.
 */
class UserSettingsRepositoryFactory : Function2<Scope, ParametersHolder, UserSettingsRepository> {
    override fun invoke(__koin: Scope, it: ParametersHolder): UserSettingsRepository {
        return UserSettingsRepository(
            __koin.get(AnalyticsServiceModule::class, null, null) as AnalyticsServiceModule,
            __koin.get(AlertSettingsRepository::class, null, null) as AlertSettingsRepository,
            __koin.get(NotificationSettingsMapper::class, null, null) as NotificationSettingsMapper)
    }
}
