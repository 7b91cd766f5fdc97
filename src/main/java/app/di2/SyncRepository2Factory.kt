package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.cysarex.data.repository.SyncRepository2
import app.repository.UserRepository
import kotlin.jvm.functions.Function2
import mapper.SyncMapper
import repository.ServiceHolder

/**
 * Builds a SyncRepository2 from a ServiceHolder, a UserRepository and a SyncMapper, passed
 * in that positional order.
 */
class SyncRepository2Factory : Function2<Scope, ParametersHolder, SyncRepository2> {
    override fun invoke(__koin: Scope, it: ParametersHolder): SyncRepository2 {
        return SyncRepository2(
            __koin.get(ServiceHolder::class, null, null) as ServiceHolder,
            __koin.get(UserRepository::class, null, null) as UserRepository,
            __koin.get(SyncMapper::class, null, null) as SyncMapper)
    }
}
