package app.di2

import dashboard.RecurringPeriodUseCase
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class RecurringPeriodUseCaseFactory : Function2<Scope, ParametersHolder, RecurringPeriodUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RecurringPeriodUseCase {
        // Each call resolves the recurring repository again, so sharing depends on how that
        // repository is registered.
        return RecurringPeriodUseCase(
            recurringRepository = p1.get()
        )
    }
}
