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
    public override operator fun invoke(`$this$single`: Scope, it: ParametersHolder): com.cysarex.data.repository.CategoryRepository {
        return com.cysarex.data.repository.CategoryRepository(
            `$this$single`.get<CategoryRepository>(CategoryRepository::class, null, null),
            `$this$single`.get<repository.CategoryRepository>(repository.CategoryRepository::class, null, null),
            `$this$single`.get<CategoryMapper>(CategoryMapper::class, null, null)
        )
    }
}
