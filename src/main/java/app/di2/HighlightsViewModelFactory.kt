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
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [HighlightsViewModel].
 */
class HighlightsViewModelFactory : Function2<Scope, ParametersHolder, HighlightsViewModel> {
    /**
     * The parameters argument is never read, so any values passed at resolution time are ignored
     * and every dependency comes from the scope. Each scope.get throws if its type has no
     * definition, so one unbound type here fails the whole construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HighlightsViewModel {
        // TransactionRepositoryLegacy is resolved twice, for transactionRepository and
        // transactionRepositoryLegacy.
        // Both receive whatever the scope's definition yields, which is the same instance only if
        // it is bound as a single. Two AccountRepository types from different packages are also
        // injected side by side.
        return HighlightsViewModel(
            widgetsRepository = scope.get<WidgetsRepository>(),
            budgetUseCase = scope.get<BudgetSummaryInteractor>(),
            transactionRepository = scope.get<TransactionRepositoryLegacy>(),
            analyseUseCase = scope.get(),
            userPropertiesRepository = scope.get<UserPropertiesRepository>(),
            cashbackRepository = scope.get<CashbackRepository2>(),
            accountRepository = scope.get<AccountRepository>(),
            accountWithBankRepository = scope.get<com.cysarex.data.repository.AccountRepository>(),
            creditRepository = scope.get<EligibilityCreditRepository>(),
            userEnvironmentSwitchManager = scope.get<UserEnvironmentStateHolder>(),
            optimizationsBankRepository = scope.get<OptimizationsBankRepository>(),
            goalUseCase = scope.get<BudgetSummaryProvider>(),
            getInvestmentRecommendationUseCase = scope.get<InvestmentRecommendationFlow>(),
            progressionRepository = scope.get<ProgressionRepositoryImpl>(),
            preferences = scope.get<EncryptedPreferences>(),
            cashbackOptInSpec = scope.get<CashbackRepository>(),
            highlightBadge = scope.get<BadgesManager>(),
            transactionRepositoryLegacy = scope.get<TransactionRepositoryLegacy>(),
            dateProvider = scope.get<PeriodProvider>(),
            currencyFormatter = scope.get<MoneyFormatter>(),
            featureRepository = scope.get<FeatureRepository>()
        )
    }
}
