package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.database.dao.TransactionDao
import app.repository.TransactionRepository

/**
 * Builds the transaction repository; the cast throws if the lookup returns another type.
 */
class ProxyFactoryFive : Function2<Scope, ParametersHolder, TransactionRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): TransactionRepository = TransactionRepository(
        transactionDao = single.get(TransactionDao::class, null, null) as TransactionDao,

    )


}
