/*
 * Builds a RecurringDetailsViewModel for Koin by resolving eight dependencies from the scope and
 * passing each one positionally to the constructor. They are the recurring use cases for period,
 * delete, toggle and subscription details, plus formatting, analytics and currency services.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import analytics.OnboardingTracker
import com.cysarex.ui.analysis.recurring.RecurringDetailsViewModel
import dashboard.GetSubscriptionDetailsUseCase
import dashboard.RecurringDeleteUseCase
import dashboard.RecurringPeriodUseCase
import dashboard.GetTransactionsByIdsUseCase as RecurringRepository
import dashboard.RecurringToggleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RecurringDetailsViewModelFactory : (Scope, ParametersHolder) -> RecurringDetailsViewModel {
    /**
     * RecurringRepository is only an import alias, so this lookup uses the
     * GetTransactionsByIdsUseCase binding.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecurringDetailsViewModel =
        RecurringDetailsViewModel(
            scope.get<RecurringRepository>(),
            scope.get<RecurringPeriodUseCase>(),
            scope.get<RecurringDeleteUseCase>(),
            scope.get<RecurringToggleUseCase>(),
            scope.get<GetSubscriptionDetailsUseCase>(),
            scope.get<MoneyFormatter>(),
            scope.get<OnboardingTracker>(),
            scope.get<CurrencyProvider>(),
        )
}
