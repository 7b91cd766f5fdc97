package app.di2

import org.koin.core.parameter.ParametersHolder
import app.environment.EnvironmentService
import app.mapper.FeedMapper
import app.opportunity.OpportunityRepository
import app.realm.flow.TransactionRepositoryLegacy
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.FeedRepository
import com.cysarex.data.repository.NotificationRepository
import com.cysarex.data.repository.RecurringRepository
import com.cysarex.data.repository.TileRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.AccountRepository
import dashboard.ArticlesUseCase
import dashboard.HomeFeedUseCase
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [HomeFeedUseCase].
 */
class UseCaseFactory : Function2<Scope, ParametersHolder, HomeFeedUseCase> {
    /**
     * Parameters are ignored. The AccountRepository here is the data-layer type, unlike the
     * app.account one used in GatewayFactory. Twelve scope lookups run in argument order, and the
     * first unbound type throws, so no use case is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeFeedUseCase {
        return HomeFeedUseCase(
            feedRepository = scope.get<FeedRepository>(),
            transactionFlow = scope.get<TransactionRepositoryLegacy>(),
            accountFlow = scope.get<AccountRepository>(),
            recurringRepository = scope.get<RecurringRepository>(),
            environmentService = scope.get<EnvironmentService>(),
            notificationRepository = scope.get<NotificationRepository>(),
            getArticlesUseCase = scope.get<ArticlesUseCase>(),
            tileRepository = scope.get<TileRepository>(),
            userPropertiesRepository = scope.get<UserPropertiesRepository>(),
            marketRepository = scope.get<OpportunityRepository>(),
            cashbackRepository = scope.get<CashbackRepository2>(),
            feedMapper = scope.get<FeedMapper>()
        )
    }
}
