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
class DataRepositoryFactory : Function2<Scope, ParametersHolder, com.cysarex.data.repository.AuthRepository> {
    /**
     * The result is the data-layer AuthRepository, while serviceRepository takes the unqualified
     * AuthRepository imported from the repository package. Mixing the two types up here would wire
     * the class into itself. Parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): com.cysarex.data.repository.AuthRepository {
        return com.cysarex.data.repository.AuthRepository(
            serviceRepository = scope.get<AuthRepository>(),
            myAccountRepository = scope.get<UserRepository2>(),
            tokenRepository = scope.get<TokenRepository>(),
            encryptedPreferences = scope.get<EncryptedPreferences>(),
            featureRepository = scope.get<FeatureRepository>(),
            tokenAuthenticator = scope.get<TokenAuthenticator>()
        )
    }
}
