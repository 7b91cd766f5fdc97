package app.di3

import app.database.dao.BankDao
import app.repository.BankRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Koin factory for BankRepository. The BankDao is looked up with no qualifier and no parameters,
 * so the default binding is always used.
 */
class LocalBankRepositoryFactory : Lambda<BankRepository>(2), Function2<Scope, ParametersHolder, BankRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): BankRepository =
        BankRepository(
            bankDao = scope.get<BankDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
