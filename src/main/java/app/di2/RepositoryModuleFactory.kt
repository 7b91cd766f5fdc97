package app.di2

import org.koin.core.parameter.ParametersHolder
import app.account.AccountRepository
import app.billing.MoneyFormatter
import app.environment.BadgesManager
import app.environment.UserEnvironmentStateHolder
import app.goal.InvestmentRecommendationFlow
import app.period.PeriodProvider
import app.realm.flow.TransactionRepositoryLegacy
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.OptimizationsBankRepository
import com.cysarex.data.repository.ProgressionRepositoryImpl
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.WidgetsRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import dashboard.BudgetSummaryInteractor
import dashboard.BudgetSummaryProvider
import dashboard.HighlightsViewModel
import dashboard.WeeklySummaryProvider
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [HighlightsViewModel].
 */
class RepositoryModuleFactory : Function2<Scope, ParametersHolder, HighlightsViewModel> {
    /**
     * The parameters argument is never read, so any values passed at resolution time are ignored
     * and every dependency comes from the scope. Each scope.get throws if its type has no
     * definition, so one unbound type here fails the whole construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HighlightsViewModel {
        // TransactionRepositoryLegacy is resolved twice, for transactionFlow and transactionFlow2.
        // Both receive whatever the scope's definition yields, which is the same instance only if
        // it is bound as a single. Two AccountRepository types from different packages are also
        // injected side by side.
        return HighlightsViewModel(
            widgetRepository = scope.get<WidgetsRepository>(),
            budgetSummaryInteractor = scope.get<BudgetSummaryInteractor>(),
            transactionFlow = scope.get<TransactionRepositoryLegacy>(),
            metric = scope.get<WeeklySummaryProvider>(),
            userProperties = scope.get<UserPropertiesRepository>(),
            cashback = scope.get<CashbackRepository2>(),
            account = scope.get<AccountRepository>(),
            dataAccount = scope.get<com.cysarex.data.repository.AccountRepository>(),
            eligibilityCreditRepository = scope.get<EligibilityCreditRepository>(),
            userEnvironmentStateHolder = scope.get<UserEnvironmentStateHolder>(),
            optimizationsRepository = scope.get<OptimizationsBankRepository>(),
            budgetSummaryProvider = scope.get<BudgetSummaryProvider>(),
            investmentRecommendationFlow = scope.get<InvestmentRecommendationFlow>(),
            progressionRepository = scope.get<ProgressionRepositoryImpl>(),
            encryptedPreferences = scope.get<EncryptedPreferences>(),
            cashbackRepository = scope.get<CashbackRepository>(),
            badgesManager = scope.get<BadgesManager>(),
            transactionFlow2 = scope.get<TransactionRepositoryLegacy>(),
            periodProvider = scope.get<PeriodProvider>(),
            moneyFormatter = scope.get<MoneyFormatter>(),
            featureRepository = scope.get<FeatureRepository>()
        )
    }
}
