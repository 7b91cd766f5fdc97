/*
 * Builds a SavingGraphViewModel for Koin from seven dependencies resolved out of the scope. It
 * takes no Context, tracker or preferences.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.environment.UserEnvironmentStateHolder
import app.goal.GoalListQuery
import app.goal.GoalSearch
import app.period.PeriodProvider
import com.cysarex.data.repository.GoalRepository
import com.teltaren.goal.SavingGraphViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SavingGraphViewModelFactory : Function2<Scope, ParametersHolder, SavingGraphViewModel> {
    /**
     * Each untyped p1.get() relies on the declared type of its local to choose the definition.
     * Dropping a type annotation would leave the call without an inferable type.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SavingGraphViewModel {
        val listQuery: GoalListQuery = p1.get()
        val goalSearch: GoalSearch = p1.get()
        val goalRepository: GoalRepository = p1.get()
        val moneyFormatter: MoneyFormatter = p1.get()
        val periodProvider: PeriodProvider = p1.get()
        val billingManager: CurrencyProvider = p1.get()
        val userEnvironmentStateHolder: UserEnvironmentStateHolder = p1.get()
        // The locals are passed positionally in constructor order. The one named billingManager is
        // a CurrencyProvider. The definition parameters in p2 are not used.
        return SavingGraphViewModel(
            listQuery,
            goalSearch,
            goalRepository,
            moneyFormatter,
            periodProvider,
            billingManager,
            userEnvironmentStateHolder
        )
    }
}
