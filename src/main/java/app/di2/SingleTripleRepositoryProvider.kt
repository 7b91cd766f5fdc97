package app.di2

import com.cysarex.data.repository.TrackingRepository
import datastore.CategoryFormatter
import kotlin.jvm.functions.Function2
import app.mapper.UserEventMapper
import mz.a_2
import repository.TrackingEventRepository

/**
 * Builds a TrackingRepository. The CategoryFormatter comes from the datastore package, not
 * app.mapper like UserEventMapper, so keep the imports distinct.
 */
class SingleTripleRepositoryProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return TrackingRepository(
            __koin.e(TrackingEventRepository::class, null, null) as TrackingEventRepository,
            __koin.e(CategoryFormatter::class, null, null) as CategoryFormatter,
            __koin.e(UserEventMapper::class, null, null) as UserEventMapper)
    }
}
