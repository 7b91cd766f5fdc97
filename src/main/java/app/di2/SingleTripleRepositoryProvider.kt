package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.cysarex.data.repository.TrackingRepository
import datastore.CategoryFormatter
import kotlin.jvm.functions.Function2
import app.mapper.UserEventMapper
import repository.TrackingEventRepository

/**
 * Builds a TrackingRepository. The CategoryFormatter comes from the datastore package, not
 * app.mapper like UserEventMapper, so keep the imports distinct.
 */
class SingleTripleRepositoryProvider : Function2<Scope, ParametersHolder, TrackingRepository> {
    override fun invoke(__koin: Scope, it: ParametersHolder): TrackingRepository {
        return TrackingRepository(
            __koin.get(TrackingEventRepository::class, null, null) as TrackingEventRepository,
            __koin.get(CategoryFormatter::class, null, null) as CategoryFormatter,
            __koin.get(UserEventMapper::class, null, null) as UserEventMapper)
    }
}
