/*
 * Gives Koin a definition body that builds a new OpportunityBillingMapper on each call; whether
 * the instance is shared depends on how the module registers it.
 */
package app.di2

import app.mapper.OpportunityBillingMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class OpportunityBillingMapperFactory : Function2<Scope, ParametersHolder, OpportunityBillingMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OpportunityBillingMapper {
        // Factory for OpportunityBillingMapper; the scope and parameters go unused.
        return OpportunityBillingMapper()
    }
}
