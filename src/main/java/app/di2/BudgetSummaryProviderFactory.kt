package app.di2

import app.billing.MoneyFormatter
import com.cysarex.data.repository.GoalRepository
import dashboard.BudgetSummaryProvider
import app.environment.UserEnvironmentStateHolder
import app.goal.GoalListQuery
import app.goal.GoalSearch
import app.goal.InvestmentRecommendationFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.period.PeriodProvider
import app.realm.flow.TransactionRepositoryLegacy

/**
 * Koin definition body: builds a BudgetSummaryProvider.
 * The eight constructor arguments are resolved positionally, so their order here must match the
 * constructor's parameter order.
 */
class BudgetSummaryProviderFactory : Function2<Scope, ParametersHolder, BudgetSummaryProvider> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): BudgetSummaryProvider {
        // Each get uses no qualifier and no parameters, so every dependency must be registered by
        // type alone or resolution fails at creation time.
        return BudgetSummaryProvider(
            scope.get<GoalListQuery>(GoalListQuery::class, null, null),
            scope.get<GoalSearch>(GoalSearch::class, null, null),
            scope.get<InvestmentRecommendationFlow>(
                InvestmentRecommendationFlow::class,
                null,
                null
            ),
            scope.get<PeriodProvider>(PeriodProvider::class, null, null),
            scope.get<MoneyFormatter>(MoneyFormatter::class, null, null),
            scope.get<GoalRepository>(GoalRepository::class, null, null),
            scope.get<TransactionRepositoryLegacy>(
                TransactionRepositoryLegacy::class,
                null,
                null
            ),
            scope.get<UserEnvironmentStateHolder>(
                UserEnvironmentStateHolder::class,
                null,
                null
            )
        )
    }
}
