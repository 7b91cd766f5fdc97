/*
 * Builds a UserRepository2 around the UserApi2 resolved from the scope, separately from
 * UserRepositoryFactory.
 */
package app.di4

import api.UserApi2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.UserRepository2

public class UserRepository2Factory : Function2<Scope, ParametersHolder, UserRepository2> {
   public override fun invoke(single: Scope, it: ParametersHolder): UserRepository2 {
      // Only the default UserApi2 definition is used.
      return UserRepository2(single.get(UserApi2::class, null, null) as UserApi2)
   }
}
