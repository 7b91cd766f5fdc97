package app.di2

import com.cysarex.data.repository.WidgetsRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import app.repository.WidgetRepository
import app.mapper.WidgetMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AlertSettingsRepository

/**
 * Single WidgetsRepository. EncryptedPreferences and AlertSettingsRepository come before the
 * widget repository and mapper; this order must follow the constructor signature.
 */
class WidgetsRepositoryFactory : Function2<Scope, ParametersHolder, WidgetsRepository> {
    public override operator fun invoke(`$this$single`: Scope, it: ParametersHolder): WidgetsRepository {
        return WidgetsRepository(
            `$this$single`.get<EncryptedPreferences>(EncryptedPreferences::class, null, null),
            `$this$single`.get<AlertSettingsRepository>(AlertSettingsRepository::class, null, null),
            `$this$single`.get<WidgetRepository>(WidgetRepository::class, null, null),
            `$this$single`.get<WidgetMapper>(WidgetMapper::class, null, null)
        )
    }
}
