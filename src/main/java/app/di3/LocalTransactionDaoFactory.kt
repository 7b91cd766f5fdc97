package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.database.dao.TransactionDao
import app.repository.TransactionDao as LocalTransactionSource

/**
 * Builds the transaction repository; the cast throws if the lookup returns another type.
 */
class LocalTransactionDaoFactory : Function2<Scope, ParametersHolder, LocalTransactionSource> {
    override fun invoke(single: Scope, it: ParametersHolder): LocalTransactionSource = LocalTransactionSource(
        dao = single.get(TransactionDao::class, null, null) as TransactionDao,

    )


}
