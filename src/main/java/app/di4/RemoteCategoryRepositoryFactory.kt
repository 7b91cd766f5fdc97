/*
 * Creates a CategoryRepository for Koin from the CategoryService found in the scope, constructing
 * a separate repository object every time this function runs.
 */
package app.di4

import api.CategoryService
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.CategoryRepository

object RemoteCategoryRepositoryFactory : Function2<Scope, ParametersHolder, CategoryRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CategoryRepository {
        return CategoryRepository(
            p1.get<CategoryService>()
        )
    }
}
