/*
 * Builds a CustomGoalCreationViewModel for Koin by resolving nine dependencies from the given
 * scope and passing them straight to its constructor. The definition parameters are ignored, so
 * the view model cannot take caller-supplied values such as an id.
 */
package app.di

import analytics.OnboardingTracker
import android.content.Context
import androidx.lifecycle.ViewModel
import app.billing.MoneyFormatter
import app.environment.UserEnvironmentStateHolder
import app.goal.GoalListQuery
import app.goal.GoalSearch
import app.goal.GoalTypeRouter
import app.period.PeriodProvider
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.teltaren.goal.CustomGoalCreationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CustomGoalCreationViewModelFactory : Function2<Scope, ParametersHolder, CustomGoalCreationViewModel> {
    /**
     * The arguments are positional, so their order must follow the constructor's parameter order.
     * Each get resolves its type from scope p1. Adding a constructor parameter means adding a
     * matching get at the same position.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): CustomGoalCreationViewModel =
        CustomGoalCreationViewModel(
            p1.get<Context>(),
            p1.get<OnboardingTracker>(),
            p1.get<GoalSearch>(),
            p1.get<GoalListQuery>(),
            p1.get<GoalTypeRouter>(),
            p1.get<PeriodProvider>(),
            p1.get<MoneyFormatter>(),
            p1.get<UserEnvironmentStateHolder>(),
            p1.get<EncryptedPreferences>(),
        )
}
