package app.di2

import app.user.UserRepository
import com.cysarex.data.repository.SyncRepository2
import dashboard.PremiumStatusRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition for PremiumStatusRepository, combining sync data with the user repository.
 */
class PremiumStatusRepositoryFactory : Function2<Scope, ParametersHolder, PremiumStatusRepository> {
    /**
     * Argument order must match PremiumStatusRepository's constructor. The parameters holder is
     * not read.
     */
    override fun invoke(s: Scope, p: ParametersHolder): PremiumStatusRepository =
        PremiumStatusRepository(
            s.get<SyncRepository2>(),
            s.get<UserRepository>()
        )
}
