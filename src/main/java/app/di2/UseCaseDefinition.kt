package app.di2

import dashboard.RecurringRepository
import jz.ParametersHolder
import kotlin.jvm.functions.Function2
import mz.Scope

/**
 * Builds RecurringRepository from the scope; a missing transaction repository binding fails here
 * at resolution time.
 */
internal class UseCaseDefinition : Function2<Scope, ParametersHolder, RecurringRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RecurringRepository {
        return RecurringRepository(
            transactionRepository = p1.get()
        )
    }
}
