package app.di2

import com.cysarex.data.repository.UserPropertiesRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class UserPropertiesRepositoryFactory :
    Function2<Scope, ParametersHolder, UserPropertiesRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): UserPropertiesRepository {
        // The local store is asked for by its concrete type, so that type itself must be
        // registered in the scope, not just an interface it implements.
        return UserPropertiesRepository(
            userPropertiesRemoteSource = scope.get(),
            localDataSource = scope.get<UserPropertiesRepository.AcceptLegalLocalStore>(),
            mapper = scope.get()
        )
    }
}
