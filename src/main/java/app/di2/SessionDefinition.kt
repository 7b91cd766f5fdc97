package app.di2

import app.datasource.OfferwallDataSource
import app.mapper.OfferwallMapper
import com.cysarex.data.repository.OfferwallRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import repository.OfferwallRepository2

/**
 * Builds OfferwallRepository on top of OfferwallRepository2 from another package. The two share a
 * simple name, so imports must stay distinct.
 */
class SessionDefinition : Function2<Scope, ParametersHolder, OfferwallRepository> {
    /**
     * Argument order must match the constructor. Parameters are ignored.
     */
    override fun invoke(s: Scope, p: ParametersHolder): OfferwallRepository =
        OfferwallRepository(
            s.get<OfferwallRepository2>(),
            s.get<OfferwallDataSource>(),
            s.get<OfferwallMapper>()
        )
}
