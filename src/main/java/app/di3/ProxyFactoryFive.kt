package app.di3

import app.database.dao.TransactionDao
import app.repository.TransactionRepository
import mz.a_2

/**
 * Builds the transaction repository; the cast throws if the lookup returns another type.
 */
class ProxyFactoryFive : Function2<a_2, jz.a_2, TransactionRepository> {
    override fun invoke(single: a_2, it: jz.a_2): TransactionRepository = TransactionRepository(
        transactionDao = single.e(TransactionDao::class, null, null) as TransactionDao,

    )


}
