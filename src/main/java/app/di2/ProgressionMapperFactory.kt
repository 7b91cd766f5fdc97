package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import app.mapper.ProgressionMapper

/**
 * Ignores both parameters and returns a new ProgressionMapper on each call.
 */
class ProgressionMapperFactory : Function2<Scope, ParametersHolder, ProgressionMapper> {
    override fun invoke(__koin: Scope, it: ParametersHolder): ProgressionMapper {
        return ProgressionMapper()
    }
}
