/*
 * Provides Koin with a TransactionRepository wrapping the TransactionApi resolved from the scope;
 * a new repository is constructed on every invocation of this function.
 */
package app.di4

import api.TransactionApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.TransactionRepository

object RemoteTransactionRepositoryFactory : Function2<Scope, ParametersHolder, TransactionRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TransactionRepository {
        return TransactionRepository(
            p1.get<TransactionApi>()
        )
    }
}
