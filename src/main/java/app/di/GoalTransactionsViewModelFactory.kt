/*
 * Builds a GoalTransactionsViewModel for Koin from six scope dependencies. It needs no Context or
 * preferences, and it reads transactions through TransactionRepositoryLegacy.
 */
package app.di

import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.environment.UserEnvironmentStateHolder
import app.period.PeriodProvider
import app.realm.flow.TransactionRepositoryLegacy
import com.teltaren.goal.GoalTransactionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GoalTransactionsViewModelFactory : Function2<Scope, ParametersHolder, GoalTransactionsViewModel> {
    /**
     * The argument order follows the constructor and starts with PeriodProvider. The definition
     * parameters in p2 are unused.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GoalTransactionsViewModel =
        GoalTransactionsViewModel(
            p1.get<PeriodProvider>(),
            p1.get<MoneyFormatter>(),
            p1.get<TransactionRepositoryLegacy>(),
            p1.get<CurrencyProvider>(),
            p1.get<UserEnvironmentStateHolder>(),
            p1.get<OnboardingTracker>(),
        )
}
