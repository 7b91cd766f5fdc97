package app.di2

import dashboard.ArticlesUseCase
import notification.NotificationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for ArticlesUseCase, whose only dependency is NotificationService; a new use case is
 * created for each request.
 */
class ArticlesUseCaseFactory : Function2<Scope, ParametersHolder, ArticlesUseCase> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): ArticlesUseCase {
        return ArticlesUseCase(
            scope.get<NotificationService>(NotificationService::class, null, null)
        )
    }
}
