package app.di2

import org.koin.core.parameter.ParametersHolder
import app.environment.EnvironmentService
import app.mapper.FeedMapper
import app.opportunity.OpportunityRepository
import app.realm.flow.TransactionRepositoryLegacy
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.FeedRepository
import app.repository.NotificationRepository
import com.cysarex.data.repository.RecurringRepository
import com.cysarex.data.repository.TileRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.AccountRepository
import dashboard.GetArticlesUseCase
import dashboard.HomeFeedUseCase
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [HomeFeedUseCase].
 */
class HomeFeedUseCaseFactory : Function2<Scope, ParametersHolder, HomeFeedUseCase> {
    /**
     * Parameters are ignored. The AccountRepository here is the data-layer type, unlike the
     * app.account one used in PremiumOverviewUseCaseFactory. Twelve scope lookups run in argument order, and the
     * first unbound type throws, so no use case is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeFeedUseCase {
        return HomeFeedUseCase(
            scope.get<FeedRepository>(),
            scope.get<TransactionRepositoryLegacy>(),
            scope.get<AccountRepository>(),
            scope.get<RecurringRepository>(),
            scope.get<EnvironmentService>(),
            scope.get<NotificationRepository>(),
            scope.get<GetArticlesUseCase>(),
            scope.get<TileRepository>(),
            scope.get<UserPropertiesRepository>(),
            scope.get<OpportunityRepository>(),
            scope.get<CashbackRepository2>(),
            scope.get<FeedMapper>()
        )
    }
}
