package app.di2

import org.koin.core.parameter.ParametersHolder
import com.cysarex.data.repository.OnBoardingRepository
import dashboard.UserService
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [UserService].
 */
class UserServiceFactory : Function2<Scope, ParametersHolder, UserService> {
    /**
     * Parameters are ignored. UserService receives only the OnBoardingRepository resolved from the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserService {
        return UserService(
            onBoardingRepository = scope.get<OnBoardingRepository>()
        )
    }
}
