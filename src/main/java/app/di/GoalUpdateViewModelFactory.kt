/*
 * Produces a GoalUpdateViewModel for Koin by resolving eleven dependencies from the scope, the
 * most of the goal factories here. The caller's definition parameters are not consulted.
 */
package app.di

import analytics.OnboardingTracker
import android.content.Context
import androidx.lifecycle.ViewModel
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.environment.UserEnvironmentStateHolder
import app.goal.GoalListQuery
import app.goal.GoalSearch
import app.goal.GoalTypeRouter
import app.period.PeriodProvider
import com.cysarex.data.repository.GoalRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.teltaren.goal.GoalUpdateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GoalUpdateViewModelFactory : Function2<Scope, ParametersHolder, GoalUpdateViewModel> {
    /**
     * The positional order must match GoalUpdateViewModel's constructor. It starts with Context
     * and ends with CurrencyProvider. A new dependency has to be inserted at the position the
     * constructor expects.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GoalUpdateViewModel =
        GoalUpdateViewModel(
            p1.get<Context>(),
            p1.get<OnboardingTracker>(),
            p1.get<MoneyFormatter>(),
            p1.get<EncryptedPreferences>(),
            p1.get<GoalSearch>(),
            p1.get<GoalTypeRouter>(),
            p1.get<GoalListQuery>(),
            p1.get<GoalRepository>(),
            p1.get<PeriodProvider>(),
            p1.get<UserEnvironmentStateHolder>(),
            p1.get<CurrencyProvider>(),
        )
}
