package app.di2

import app.mapper.CategoryMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Factory for CategoryMapper; it takes no dependencies, so the scope and parameters go unused.
 */
internal class CategoryMapperFactory : Function2<Scope, ParametersHolder, CategoryMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CategoryMapper {
        return CategoryMapper()
    }
}
