package app.di2

import com.cysarex.data.repository.RecurringRepository
import dashboard.GetSubscriptionDetailsUseCase
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition for GetSubscriptionDetailsUseCase.
 */
class GetSubscriptionDetailsUseCaseFactory : Function2<Scope, ParametersHolder, GetSubscriptionDetailsUseCase> {
    /**
     * Requires RecurringRepository in scope. Parameters are ignored.
     */
    override fun invoke(s: Scope, p: ParametersHolder): GetSubscriptionDetailsUseCase =
        GetSubscriptionDetailsUseCase(s.get<RecurringRepository>())
}
