package app.di3

import app.database.dao.CategoryDao
import app.repository.CategoryRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Koin factory for CategoryRepository. It ignores the call's parameters and pulls the CategoryDao
 * bound without a qualifier from the given scope.
 */
class LocalCategoryRepositoryFactory : Lambda<CategoryRepository>(2), Function2<Scope, ParametersHolder, CategoryRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): CategoryRepository =
        CategoryRepository(
            categoryDao = scope.get<CategoryDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
