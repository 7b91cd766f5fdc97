/*
 * Wires an OpportunityDetailsViewModel with six scope-resolved dependencies covering money
 * formatting, currency, opportunities, transactions by id, articles and onboarding tracking. Each
 * is looked up by type with no qualifier, and the parameters holder is never read.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import androidx.lifecycle.ViewModel
import analytics.OnboardingTracker
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.opportunity.OpportunityRepository
import com.cysarex.ui.coach.opportunity.OpportunityDetailsViewModel
import dashboard.GetArticlesUseCase
import dashboard.GetTransactionsByIdsUseCase as RecurringRepository
import org.koin.core.scope.Scope

class OpportunityDetailsViewModelDefinition : Function2<Scope, ParametersHolder, OpportunityDetailsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): OpportunityDetailsViewModel {
        val moneyFormatter = scope.get<MoneyFormatter>(MoneyFormatter::class, null, null)
        val repository = scope.get<OpportunityRepository>(OpportunityRepository::class, null, null)
        // RecurringRepository is an import alias for dashboard.GetTransactionsByIdsUseCase, so the
        // scope must bind that use case type; the alias only renames it locally.
        val recurringRepository = scope.get<RecurringRepository>(RecurringRepository::class, null, null)
        val currencyProvider = scope.get<CurrencyProvider>(CurrencyProvider::class, null, null)
        val onboardingTracker = scope.get<OnboardingTracker>(OnboardingTracker::class, null, null)
        val getArticlesUseCase = scope.get<GetArticlesUseCase>(GetArticlesUseCase::class, null, null)
        // A new view model is built per call, with arguments in the constructor's positional
        // order.
        return OpportunityDetailsViewModel(moneyFormatter, repository, recurringRepository, currencyProvider, onboardingTracker, getArticlesUseCase)
    }
}
