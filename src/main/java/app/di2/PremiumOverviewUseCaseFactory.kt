package app.di2

import org.koin.core.parameter.ParametersHolder
import app.account.AccountRepository
import app.prefs.premium.PremiumStatus
import app.user.UserRepository
import com.cysarex.data.repository.TileRepository
import dashboard.PremiumOverviewUseCase
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [PremiumOverviewUseCase].
 */
class PremiumOverviewUseCaseFactory : Function2<Scope, ParametersHolder, PremiumOverviewUseCase> {
    /**
     * Parameters are ignored. TileRepository is the data-layer type, which DataTileRepositoryFactory also
     * builds. Resolving it here depends on that type being registered in the same scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PremiumOverviewUseCase {
        return PremiumOverviewUseCase(
            premiumAccountHelper = scope.get<PremiumStatus>(),
            userRepository = scope.get<UserRepository>(),
            accountRepository = scope.get<AccountRepository>(),
            tileRepository = scope.get<TileRepository>()
        )
    }
}
