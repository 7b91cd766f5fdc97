package app.di3

import app.database.accountbalancealert.AccountBalanceAlertDao
import mz.a_2
import notification.store.BalanceAlertRepository

/**
 * Builds the balance alert repository from its DAO; the cast throws if a different type comes
 * back.
 */
class ProxyFactoryOne : Function2<a_2, jz.a_2, BalanceAlertRepository> {
    override fun invoke(single: a_2, it: jz.a_2): BalanceAlertRepository = BalanceAlertRepository(
        dao = single.e(AccountBalanceAlertDao::class, null, null) as AccountBalanceAlertDao,

    )


}
