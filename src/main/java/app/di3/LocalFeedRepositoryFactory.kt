package app.di3

import app.database.dao.FeedDao
import app.repository.FeedRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Builds FeedRepository from the FeedDao bound in the scope. The factory uses no qualifier and
 * ignores caller parameters.
 */
class LocalFeedRepositoryFactory : Lambda<FeedRepository>(2), Function2<Scope, ParametersHolder, FeedRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): FeedRepository =
        FeedRepository(
            dao = scope.get<FeedDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
