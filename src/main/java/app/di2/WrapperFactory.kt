package app.di2

import com.cysarex.data.repository.OnBoardingRepository
import dashboard.UserService
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [UserService].
 */
class WrapperFactory : Function2<Scope, jz.a_2, Any?> {
    /**
     * Parameters are ignored. UserService receives only the OnBoardingRepository resolved from the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: jz.a_2): Any? {
        return UserService(
            repository = scope.get<OnBoardingRepository>()
        )
    }
}
