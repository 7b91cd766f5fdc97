package app.di2

import com.cysarex.data.repository.SyncRepository2
import app.repository.UserRepository
import kotlin.jvm.functions.Function2
import mapper.SyncResponseMapper
import mz.a_2
import repository.ServiceHolder

/**
 * Builds a SyncRepository2 from a ServiceHolder, a UserRepository and a SyncResponseMapper, passed
 * in that positional order.
 */
class SingleTripleServiceProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return SyncRepository2(
            __koin.e(ServiceHolder::class, null, null) as ServiceHolder,
            __koin.e(UserRepository::class, null, null) as UserRepository,
            __koin.e(SyncResponseMapper::class, null, null) as SyncResponseMapper)
    }
}
