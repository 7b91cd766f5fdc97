package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.account.AccountRepository
import com.cysarex.data.repository.IbanRepository
import dashboard.BudgetSummary
import kotlin.jvm.functions.Function2

/**
 * The IbanRepository here is the com.cysarex one, not repository.IbanRepository. BudgetSummary
 * takes the account repository first.
 */
class FactoryPairServiceProvider : Function2<Scope, ParametersHolder, BudgetSummary> {
    override fun invoke(__koin: Scope, it: ParametersHolder): BudgetSummary {
        return BudgetSummary(
            __koin.get(AccountRepository::class, null, null) as AccountRepository,
            __koin.get(IbanRepository::class, null, null) as IbanRepository)
    }
}
