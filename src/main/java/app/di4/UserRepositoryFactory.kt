/*
 * Builds a UserRepository around the UserApi resolved from the scope, while UserRepository2Factory
 * handles the UserApi2 type.
 */
package app.di4

import api.UserApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.UserRepository

public class UserRepositoryFactory : Function2<Scope, ParametersHolder, UserRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): UserRepository {
      // This is an unqualified lookup of the default UserApi.
      return UserRepository(single.get(UserApi::class, null, null) as UserApi)
   }
}
