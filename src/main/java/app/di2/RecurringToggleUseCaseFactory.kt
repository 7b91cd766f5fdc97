package app.di2

import dashboard.RecurringToggleUseCase
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class RecurringToggleUseCaseFactory : Function2<Scope, ParametersHolder, RecurringToggleUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RecurringToggleUseCase {
        // Shares the recurring repository binding with the other recurring use cases.
        return RecurringToggleUseCase(
            recurringRepository = p1.get()
        )
    }
}
