package app.di2

import app.mapper.OpportunityBillingMapper
import jz.ParametersHolder
import kotlin.jvm.functions.Function2
import mz.Scope

internal class ParserDefinition : Function2<Scope, ParametersHolder, OpportunityBillingMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OpportunityBillingMapper {
        // Factory for OpportunityBillingMapper; the scope and parameters go unused.
        return OpportunityBillingMapper()
    }
}
