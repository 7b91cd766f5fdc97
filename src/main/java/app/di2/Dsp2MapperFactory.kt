package app.di2

import org.koin.core.parameter.ParametersHolder
import app.mapper.Dsp2Mapper
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [Dsp2Mapper].
 */
class Dsp2MapperFactory : Function2<Scope, ParametersHolder, Dsp2Mapper> {
    /**
     * The mapper takes no dependencies, so scope and parameters go unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Dsp2Mapper {
        return Dsp2Mapper()
    }
}
