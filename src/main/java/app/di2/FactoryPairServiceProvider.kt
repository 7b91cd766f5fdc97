package app.di2

import app.account.AccountRepository
import com.cysarex.data.repository.IbanRepository
import dashboard.BudgetSummary
import kotlin.jvm.functions.Function2
import mz.a_2

/**
 * The IbanRepository here is the com.cysarex one, not repository.IbanRepository. BudgetSummary
 * takes the account repository first.
 */
class FactoryPairServiceProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return BudgetSummary(
            __koin.e(AccountRepository::class, null, null) as AccountRepository,
            __koin.e(IbanRepository::class, null, null) as IbanRepository)
    }
}
