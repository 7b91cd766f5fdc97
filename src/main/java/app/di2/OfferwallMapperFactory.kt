/*
 * Lets Koin build an OfferwallMapper directly from its constructor, without reading the scope.
 */
package app.di2

import app.mapper.OfferwallMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Factory for OfferwallMapper; it takes no dependencies.
 */
internal class OfferwallMapperFactory : Function2<Scope, ParametersHolder, OfferwallMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OfferwallMapper {
        // Nothing is resolved here, so a missing binding cannot make this call fail.
        return OfferwallMapper()
    }
}
