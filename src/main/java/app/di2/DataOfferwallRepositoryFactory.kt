package app.di2

import app.mapper.OfferwallMapper
import com.cysarex.data.repository.OfferwallRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Builds OfferwallRepository on top of the remote and local OfferwallRepository types. The three share a
 * simple name, so the two sources are written with their packages.
 */
class DataOfferwallRepositoryFactory : Function2<Scope, ParametersHolder, OfferwallRepository> {
    /**
     * Argument order must match the constructor. Parameters are ignored.
     */
    override fun invoke(s: Scope, p: ParametersHolder): OfferwallRepository =
        OfferwallRepository(
            s.get<repository.OfferwallRepository>(),
            s.get<app.repository.OfferwallRepository>(),
            s.get<OfferwallMapper>()
        )
}
