package app.di3

import app.database.dao.AccountDao
import app.repository.AccountLocalSource
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Koin factory for AccountLocalSource, backed by AccountDao. This is a different binding from the
 * AccountDaoApi and AccountSummaryDao used elsewhere.
 */
class AccountLocalSourceFactory : Lambda<AccountLocalSource>(2), Function2<Scope, ParametersHolder, AccountLocalSource> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountLocalSource =
        AccountLocalSource(
            dao = scope.get<AccountDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
