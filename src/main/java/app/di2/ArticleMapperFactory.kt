package app.di2

import mapper.ArticleMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns a new ArticleMapper on each call; the scope and parameters are never read.
 */
class ArticleMapperFactory : Function2<Scope, ParametersHolder, ArticleMapper> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): ArticleMapper {
        return ArticleMapper()
    }
}
