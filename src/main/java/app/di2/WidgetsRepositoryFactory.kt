/*
 * Builds a WidgetsRepository for Koin by resolving its four dependencies from the scope. Each one
 * is looked up by type only, with no qualifier and no parameters.
 */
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
    /**
     * The ParametersHolder is never read. If any of the four bindings is missing, Koin throws when
     * this runs rather than at startup.
     */
    public override operator fun invoke(scope: Scope, it: ParametersHolder): WidgetsRepository {
        // The arguments are positional, so adding a constructor parameter needs a matching lookup
        // here.
        return WidgetsRepository(
            scope.get<EncryptedPreferences>(EncryptedPreferences::class, null, null),
            scope.get<AlertSettingsRepository>(AlertSettingsRepository::class, null, null),
            scope.get<WidgetRepository>(WidgetRepository::class, null, null),
            scope.get<WidgetMapper>(WidgetMapper::class, null, null)
        )
    }
}
