package app.di3

import app.database.dao.OpportunityBillingDao
import app.repository.SettingsRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * SettingsRepository is built around OpportunityBillingDao rather than a settings DAO. It resolves
 * by type with no qualifier, and any parameters are ignored.
 */
class LocalSettingsRepositoryFactory : Lambda<SettingsRepository>(2), Function2<Scope, ParametersHolder, SettingsRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): SettingsRepository =
        SettingsRepository(
            dao = scope.get<OpportunityBillingDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
