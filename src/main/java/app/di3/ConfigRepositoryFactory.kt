package app.di3

import app.database.dao.AccountDaoApi
import app.repository.ConfigRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Builds ConfigRepository from the AccountDaoApi registered in the scope. This fails at resolve
 * time if no unqualified AccountDaoApi binding exists.
 */
class ConfigRepositoryFactory : Lambda<ConfigRepository>(2), Function2<Scope, ParametersHolder, ConfigRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfigRepository =
        ConfigRepository(
            dao = scope.get<AccountDaoApi>(
                qualifier = null,
                parameters = null,
            ),
        )
}
