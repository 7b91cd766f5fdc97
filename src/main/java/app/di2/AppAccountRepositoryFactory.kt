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
    public override operator fun invoke(`$this$single`: Scope, it: ParametersHolder): AccountRepository {
        return AccountRepository(
            `$this$single`.get<repository.AccountRepository>(repository.AccountRepository::class, null, null),
            `$this$single`.get<AccountLocalSource>(AccountLocalSource::class, null, null),
            `$this$single`.get<AccountMapper>(AccountMapper::class, null, null)
        )
    }
}
