package app.di2

import com.cysarex.data.repository.AccountRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class DataAccountRepositoryFactory : Function2<Scope, ParametersHolder, AccountRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AccountRepository {
        // All four collaborators come from the scope, and the call fails if any of them is
        // unbound.
        return AccountRepository(
            localSource = scope.get(),
            accountMapper = scope.get(),
            bankMapper = scope.get(),
            preferences = scope.get()
        )
    }
}
