package app.di2

import app.user.UserRepository
import com.cysarex.data.repository.SyncRepository2
import dashboard.SyncUseCase
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition for SyncUseCase, combining sync data with the user repository.
 */
class ServiceBindingDefinition : Function2<Scope, ParametersHolder, SyncUseCase> {
    /**
     * Argument order must match SyncUseCase's constructor. The parameters holder is not read.
     */
    override fun invoke(s: Scope, p: ParametersHolder): SyncUseCase =
        SyncUseCase(
            s.get<SyncRepository2>(),
            s.get<UserRepository>()
        )
}
