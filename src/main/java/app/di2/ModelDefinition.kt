package app.di2

import app.mapper.FeatureMapper
import jz.ParametersHolder
import kotlin.jvm.functions.Function2
import mz.Scope

/**
 * Factory for FeatureMapper; it takes no dependencies, so both arguments are ignored.
 */
internal class ModelDefinition : Function2<Scope, ParametersHolder, FeatureMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FeatureMapper {
        return FeatureMapper()
    }
}
