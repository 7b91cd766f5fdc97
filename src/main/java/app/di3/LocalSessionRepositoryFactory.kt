package app.di3

import app.database.dao.OpportunityDao
import app.repository.SessionRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * SessionRepository's local source is OpportunityDao. It is resolved with no qualifier, so a
 * second qualified OpportunityDao binding would not be picked up here.
 */
class LocalSessionRepositoryFactory : Lambda<SessionRepository>(2), Function2<Scope, ParametersHolder, SessionRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): SessionRepository =
        SessionRepository(
            dao = scope.get<OpportunityDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
