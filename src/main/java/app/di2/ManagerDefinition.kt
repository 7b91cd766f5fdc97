package app.di2

import app.mapper.BudgetMapper
import jz.ParametersHolder
import kotlin.jvm.functions.Function2
import mz.Scope

internal class ManagerDefinition : Function2<Scope, ParametersHolder, BudgetMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BudgetMapper {
        // Only the currency provider is resolved; parameters are ignored.
        return BudgetMapper(
            currencyProvider = p1.get()
        )
    }
}
