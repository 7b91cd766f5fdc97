/*
 * Supplies Koin with an ArticleRepository that wraps the ArticlesService resolved from the same
 * scope.
 */
package app.di4

import api.ArticlesService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.ArticleRepository

public class ArticleRepositoryFactory : Function2<Scope, ParametersHolder, ArticleRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): ArticleRepository {
      // Koin fails here if no ArticlesService definition exists.
      return ArticleRepository(single.get(ArticlesService::class, null, null) as ArticlesService)
   }
}
