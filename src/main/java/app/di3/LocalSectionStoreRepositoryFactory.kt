package app.di3

import app.database.dao.SectionStoreDao
import app.repository.SectionStoreRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Koin factory for SectionStoreRepository. It ignores the caller's parameters and resolves the
 * SectionStoreDao registered in the scope under the default qualifier.
 */
class LocalSectionStoreRepositoryFactory : Lambda<SectionStoreRepository>(2), Function2<Scope, ParametersHolder, SectionStoreRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): SectionStoreRepository =
        SectionStoreRepository(
            sectionStoreDao = scope.get<SectionStoreDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
