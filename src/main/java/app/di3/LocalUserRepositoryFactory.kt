package app.di3

import app.database.dao.ProductDao
import app.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Note that UserRepository takes a ProductDao here. The DAO is resolved by type only, and the
 * caller's parameters are ignored.
 */
class LocalUserRepositoryFactory : Lambda<UserRepository>(2), Function2<Scope, ParametersHolder, UserRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserRepository =
        UserRepository(
            dao = scope.get<ProductDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
