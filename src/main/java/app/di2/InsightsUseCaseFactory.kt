package app.di2

import dashboard.InsightsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.realm.flow.TransactionRepositoryLegacy

/**
 * Builds an InsightsUseCase on each request from the single TransactionRepositoryLegacy resolved
 * from the scope.
 */
class InsightsUseCaseFactory : Function2<Scope, ParametersHolder, InsightsUseCase> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): InsightsUseCase {
        return InsightsUseCase(scope.get<TransactionRepositoryLegacy>(TransactionRepositoryLegacy::class, null, null))
    }
}
