package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.database.accountbalancealert.AccountBalanceAlertDao
import notification.store.BalanceAlertRepository

/**
 * Builds the balance alert repository from its DAO; the cast throws if a different type comes
 * back.
 */
internal class BalanceAlertRepositoryFactory : Function2<Scope, ParametersHolder, BalanceAlertRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): BalanceAlertRepository = BalanceAlertRepository(
        balanceAlertDao = single.get(AccountBalanceAlertDao::class, null, null) as AccountBalanceAlertDao,

    )


}
