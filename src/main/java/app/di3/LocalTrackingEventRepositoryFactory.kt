package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.database.dao.TrackingEventDao
import app.repository.TrackingEventRepository

/**
 * Builds the local tracking event repository from its DAO; the cast throws on mismatch.
 */
class LocalTrackingEventRepositoryFactory : Function2<Scope, ParametersHolder, TrackingEventRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): TrackingEventRepository = TrackingEventRepository(
        dao = single.get(TrackingEventDao::class, null, null) as TrackingEventDao,

    )


}
