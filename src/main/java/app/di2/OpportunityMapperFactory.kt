package app.di2

import app.mapper.OpportunityMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition for OpportunityMapper, which takes no dependencies.
 */
class OpportunityMapperFactory : Function2<Scope, ParametersHolder, OpportunityMapper> {
    /**
     * A new instance is built per invocation, and parameters are unused.
     */
    override fun invoke(s: Scope, p: ParametersHolder): OpportunityMapper = OpportunityMapper()
}
