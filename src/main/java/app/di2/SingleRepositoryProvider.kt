package app.di2

import com.cysarex.data.repository.UserSettingsRepository
import app.repository.AnalyticsServiceModule
import kotlin.jvm.functions.Function2
import app.mapper.NotificationSettingsMapper
import mz.a_2
import repository.AlertSettingsRepository

/**
 * Builds a UserSettingsRepository from three looked-up values. The parameter it is never read.
 * Each cast throws ClassCastException if the returned value has another type.
 */
class SingleRepositoryProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return UserSettingsRepository(
            __koin.e(AnalyticsServiceModule::class, null, null) as AnalyticsServiceModule,
            __koin.e(AlertSettingsRepository::class, null, null) as AlertSettingsRepository,
            __koin.e(NotificationSettingsMapper::class, null, null) as NotificationSettingsMapper)
    }
}
