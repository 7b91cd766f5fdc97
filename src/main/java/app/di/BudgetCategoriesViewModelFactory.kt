/*
 * Builds a BudgetCategoriesViewModel for Koin by pulling every constructor dependency from the
 * given scope. The ParametersHolder is never read, so all arguments come from scope bindings.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.billing.AmountFactory
import app.billing.MoneyFormatter
import app.budgets.CategoryTransactions
import app.prefs.premium.PremiumStatus
import analytics.OnboardingTracker
import com.cysarex.ui.budgets.categories.BudgetCategoriesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BudgetCategoriesViewModelFactory : (Scope, ParametersHolder) -> BudgetCategoriesViewModel {
    /**
     * The second get() has no type argument, so Koin resolves it by the type the constructor
     * expects in that position.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BudgetCategoriesViewModel =
        BudgetCategoriesViewModel(
            scope.get<PremiumStatus>(),
            scope.get(),
            scope.get<CategoryTransactions>(),
            scope.get<AmountFactory>(),
            scope.get<MoneyFormatter>(),
            scope.get<OnboardingTracker>(),
        )
}
