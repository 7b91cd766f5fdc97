package app.di3

import app.database.dao.ProgressionDao
import app.repository.ProgressionRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Builds ProgressionRepository around the ProgressionDao resolved from the scope under the default
 * qualifier. Incoming parameters are not forwarded.
 */
class LocalProgressionRepositoryFactory : Lambda<ProgressionRepository>(2), Function2<Scope, ParametersHolder, ProgressionRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProgressionRepository =
        ProgressionRepository(
            dao = scope.get<ProgressionDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
