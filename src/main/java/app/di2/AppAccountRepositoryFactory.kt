package app.di2

import app.account.AccountRepository
import app.repository.AccountLocalSource
import app.mapper.AccountMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Constructs account.AccountRepository. The remote repository.AccountRepository is passed first,
 * followed by the local source and the mapper.
 */
class AppAccountRepositoryFactory : Function2<Scope, ParametersHolder, AccountRepository> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): AccountRepository {
        return AccountRepository(
            scope.get<repository.AccountRepository>(repository.AccountRepository::class, null, null),
            scope.get<AccountLocalSource>(AccountLocalSource::class, null, null),
            scope.get<AccountMapper>(AccountMapper::class, null, null)
        )
    }
}
