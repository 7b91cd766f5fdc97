/*
 * Builds the data-layer CategoryRepository from two other CategoryRepository types and a
 * CategoryMapper, each resolved from the Koin scope with no qualifier or parameters.
 */
package app.di2

import app.repository.CategoryRepository
import app.mapper.CategoryMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The data-layer CategoryRepository is fully qualified because the import binds the simple name to
 * local.CategoryRepository.
 */
class DataCategoryRepositoryFactory : Function2<Scope, ParametersHolder, com.cysarex.data.repository.CategoryRepository> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): com.cysarex.data.repository.CategoryRepository {
        // Order is positional: the imported app.repository type first, then the repository-package
        // type, then the mapper.
        return com.cysarex.data.repository.CategoryRepository(
            scope.get<CategoryRepository>(CategoryRepository::class, null, null),
            scope.get<repository.CategoryRepository>(repository.CategoryRepository::class, null, null),
            scope.get<CategoryMapper>(CategoryMapper::class, null, null)
        )
    }
}
