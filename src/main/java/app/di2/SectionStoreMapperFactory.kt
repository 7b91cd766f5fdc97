/*
 * Gives Koin a definition body that builds a new SectionStoreMapper each time it runs, without
 * reading the scope or the parameters.
 */
package app.di2

import app.mapper.SectionStoreMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class SectionStoreMapperFactory : Function2<Scope, ParametersHolder, SectionStoreMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SectionStoreMapper {
        // Factory for SectionStoreMapper; it needs no dependencies.
        return SectionStoreMapper()
    }
}
