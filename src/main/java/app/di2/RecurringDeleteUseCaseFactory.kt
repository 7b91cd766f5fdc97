package app.di2

import dashboard.RecurringDeleteUseCase
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class RecurringDeleteUseCaseFactory : Function2<Scope, ParametersHolder, RecurringDeleteUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RecurringDeleteUseCase {
        // Uses the same recurring repository binding as the other recurring use cases.
        return RecurringDeleteUseCase(
            recurringRepository = p1.get()
        )
    }
}
