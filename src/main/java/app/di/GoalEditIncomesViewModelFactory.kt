/*
 * Supplies Koin with a GoalEditIncomesViewModel built from nine scope-resolved dependencies.
 * Nothing is read from the definition parameters, so every instance is configured purely from the
 * scope.
 */
package app.di

import analytics.OnboardingTracker
import android.content.Context
import androidx.lifecycle.ViewModel
import app.environment.UserEnvironmentStateHolder
import app.billing.MoneyFormatter
import app.goal.GoalSearch
import app.goal.GoalTypeRouter
import app.period.PeriodProvider
import com.cysarex.data.repository.GoalRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.teltaren.goal.GoalEditIncomesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GoalEditIncomesViewModelFactory : Function2<Scope, ParametersHolder, GoalEditIncomesViewModel> {
    /**
     * The positional arguments follow the constructor's order. EncryptedPreferences comes third
     * here, unlike the sibling goal factories. Reordering these arguments must mirror the
     * constructor.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GoalEditIncomesViewModel =
        GoalEditIncomesViewModel(
            p1.get<Context>(),
            p1.get<OnboardingTracker>(),
            p1.get<EncryptedPreferences>(),
            p1.get<GoalSearch>(),
            p1.get<GoalTypeRouter>(),
            p1.get<GoalRepository>(),
            p1.get<PeriodProvider>(),
            p1.get<MoneyFormatter>(),
            p1.get<UserEnvironmentStateHolder>(),
        )
}
