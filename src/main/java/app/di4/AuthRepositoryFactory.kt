/*
 * Builds a repository.AuthRepository from an AuthApi and an AuthServiceTest, both taken from the
 * calling scope.
 */
package app.di4

import api.AuthApi
import api.AuthServiceTest
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import repository.AuthRepository

public class AuthRepositoryFactory : Function2<Scope, ParametersHolder, AuthRepository> {
   public override fun invoke(single: Scope, it: ParametersHolder): AuthRepository {
      // Both lookups use the unqualified default definition of their type.
      return AuthRepository(single.get(AuthApi::class, null, null) as AuthApi, single.get(AuthServiceTest::class, null, null) as AuthServiceTest)
   }
}
