package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.cysarex.data.repository.TrackingRepository
import kotlin.jvm.functions.Function2
import app.mapper.UserEventMapper
import repository.TrackingEventRepository

/**
 * Builds a TrackingRepository. Its local source, app.repository.TrackingEventRepository, is written
 * with its package so it stays apart from the imported remote one.
 */
class TrackingRepositoryFactory : Function2<Scope, ParametersHolder, TrackingRepository> {
    override fun invoke(__koin: Scope, it: ParametersHolder): TrackingRepository {
        return TrackingRepository(
            __koin.get(TrackingEventRepository::class, null, null) as TrackingEventRepository,
            __koin.get(app.repository.TrackingEventRepository::class, null, null) as app.repository.TrackingEventRepository,
            __koin.get(UserEventMapper::class, null, null) as UserEventMapper)
    }
}
