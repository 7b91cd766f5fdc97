package app.di2

import org.koin.core.parameter.ParametersHolder
import app.auth3.TokenAuthenticator
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.TokenRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.koin.core.scope.Scope
import repository.AuthRepository
import repository.UserRepository2

/**
 * Factory for creating instances of [com.cysarex.data.repository.AuthRepository].
 */
class DataAuthRepositoryFactory : Function2<Scope, ParametersHolder, com.cysarex.data.repository.AuthRepository> {
    /**
     * The result is the data-layer AuthRepository, while serviceRepository takes the unqualified
     * AuthRepository imported from the repository package. Mixing the two types up here would wire
     * the class into itself. Parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): com.cysarex.data.repository.AuthRepository {
        return com.cysarex.data.repository.AuthRepository(
            scope.get<AuthRepository>(),
            scope.get<UserRepository2>(),
            scope.get<TokenRepository>(),
            scope.get<EncryptedPreferences>(),
            scope.get<FeatureRepository>(),
            scope.get<TokenAuthenticator>()
        )
    }
}
