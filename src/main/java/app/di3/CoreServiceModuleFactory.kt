package app.di3

import app.database.dao.AccountSummaryDao
import app.repository.CoreServiceModule
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Koin bean factory for CoreServiceModule; it is handed to Koin as a two-argument function. Each
 * call builds a fresh instance around the AccountSummaryDao resolved from the scope.
 */
class CoreServiceModuleFactory : Lambda<CoreServiceModule>(2), Function2<Scope, ParametersHolder, CoreServiceModule> {
    override fun invoke(scope: Scope, params: ParametersHolder): CoreServiceModule =
        CoreServiceModule(
            dao = scope.get<AccountSummaryDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
