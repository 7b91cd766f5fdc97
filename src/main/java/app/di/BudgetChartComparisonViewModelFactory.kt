/*
 * Supplies a BudgetChartComparisonViewModel to Koin by resolving its four constructor arguments
 * from the scope in positional order. Call-time parameters are ignored.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.environment.EnvironmentService
import app.prefs.premium.PremiumStatus
import analytics.OnboardingTracker
import com.cysarex.ui.budgets.chart.BudgetChartComparisonViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BudgetChartComparisonViewModelFactory : (Scope, ParametersHolder) -> BudgetChartComparisonViewModel {
    /**
     * The third argument is untyped, so its type is inferred from the constructor parameter it
     * fills.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BudgetChartComparisonViewModel =
        BudgetChartComparisonViewModel(
            scope.get<PremiumStatus>(),
            scope.get<EnvironmentService>(),
            scope.get(),
            scope.get<OnboardingTracker>(),
        )
}
