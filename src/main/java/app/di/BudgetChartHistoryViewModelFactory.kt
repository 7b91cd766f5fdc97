/*
 * Creates a BudgetChartHistoryViewModel for Koin from four scope-resolved dependencies, passed in
 * constructor order. The parameters are not read.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import analytics.OnboardingTracker
import com.cysarex.ui.budgets.chart.BudgetChartHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BudgetChartHistoryViewModelFactory : (Scope, ParametersHolder) -> BudgetChartHistoryViewModel {
    /**
     * The first get() takes its type from the constructor's first parameter. A missing binding for
     * any of these types makes Koin throw rather than return null.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BudgetChartHistoryViewModel =
        BudgetChartHistoryViewModel(
            scope.get(),
            scope.get<MoneyFormatter>(),
            scope.get<OnboardingTracker>(),
            scope.get<CurrencyProvider>(),
        )
}
