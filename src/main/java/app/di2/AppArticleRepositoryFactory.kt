package app.di2

import org.koin.core.parameter.ParametersHolder
import app.articles.ArticleRepository as ArticleProvider
import selvolix.ArticleJsonMapper
import org.koin.core.scope.Scope
import repository.ArticleRepository

/**
 * Factory for creating instances of [ArticleProvider].
 */
class AppArticleRepositoryFactory : Function2<Scope, ParametersHolder, ArticleProvider> {
    /**
     * Parameters are ignored. The ArticleRepository and ArticleJsonMapper must both resolve from
     * the scope before the provider exists.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleProvider {
        return ArticleProvider(
            scope.get<ArticleRepository>(),
            scope.get<ArticleJsonMapper>()
        )
    }
}
