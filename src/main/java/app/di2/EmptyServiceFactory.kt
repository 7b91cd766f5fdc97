package app.di2

import app.mapper.Dsp2Mapper
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [Dsp2Mapper].
 */
class EmptyServiceFactory : Function2<Scope, jz.a_2, Any?> {
    /**
     * The mapper takes no dependencies, so scope and parameters go unused.
     */
    override fun invoke(scope: Scope, parameters: jz.a_2): Any? {
        return Dsp2Mapper()
    }
}
