package app.di2

import dashboard.RecurringUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RecurringUseCaseFactory : Function2<Scope, ParametersHolder, RecurringUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RecurringUseCase {
        // Only the transaction repository is needed; caller parameters are ignored.
        return RecurringUseCase(
            transactionRepositoryLegacy = p1.get()
        )
    }

}
