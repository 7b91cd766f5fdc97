package app.di2

import app.repository.TransactionDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import mapper.TransactionMapper

/**
 * Data-layer TransactionRepository is fully qualified to avoid clashing with
 * repository.TransactionRepository, which is passed in as the first argument alongside the DAO and
 * mapper.
 */
class DataTransactionRepositoryFactory : Function2<Scope, ParametersHolder, com.cysarex.data.repository.TransactionRepository> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): com.cysarex.data.repository.TransactionRepository {
        return com.cysarex.data.repository.TransactionRepository(
            scope.get<repository.TransactionRepository>(
                repository.TransactionRepository::class,
                null,
                null
            ),
            scope.get<TransactionDao>(TransactionDao::class, null, null),
            scope.get<TransactionMapper>(TransactionMapper::class, null, null)
        )
    }
}
