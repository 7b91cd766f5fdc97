package app.di2

import app.mapper.TierScreenMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition for TierScreenMapper, which takes no dependencies.
 */
internal class TierScreenMapperFactory : Function2<Scope, ParametersHolder, TierScreenMapper> {
    /**
     * Returns a fresh instance per call. Whether it is shared depends on how the module registers
     * it.
     */
    override fun invoke(s: Scope, p: ParametersHolder): TierScreenMapper = TierScreenMapper()
}
