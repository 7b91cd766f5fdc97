package app.di2

import app.mapper.FeatureMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Factory for FeatureMapper; it takes no dependencies, so both arguments are ignored.
 */
internal class FeatureMapperFactory : Function2<Scope, ParametersHolder, FeatureMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FeatureMapper {
        return FeatureMapper()
    }
}
