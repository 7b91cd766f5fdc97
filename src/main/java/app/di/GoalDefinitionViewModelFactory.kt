/*
 * Creates a GoalDefinitionViewModel for Koin from ten dependencies taken from the scope. It
 * resolves each dependency into a typed local first and then passes the locals in constructor
 * order. The ParametersHolder is accepted but never read.
 */
package app.di

import analytics.OnboardingTracker
import android.content.Context
import androidx.lifecycle.ViewModel
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.environment.UserEnvironmentStateHolder
import app.goal.GoalSearch
import app.goal.GoalTypeRouter
import app.period.PeriodProvider
import com.cysarex.data.repository.GoalRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.teltaren.goal.GoalDefinitionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GoalDefinitionViewModelFactory : Function2<Scope, ParametersHolder, GoalDefinitionViewModel> {
    /**
     * The explicit local types fix which Koin definition each get resolves. The locals are
     * resolved in the same order they are passed below. The one named billing is resolved as a
     * CurrencyProvider.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GoalDefinitionViewModel {
        val context: Context = p1.get<Context>()
        val tracker: OnboardingTracker = p1.get<OnboardingTracker>()
        val goalRepository: GoalRepository = p1.get<GoalRepository>()
        val goalSearch: GoalSearch = p1.get<GoalSearch>()
        val goalTypeRouter: GoalTypeRouter = p1.get<GoalTypeRouter>()
        val moneyFormatter: MoneyFormatter = p1.get<MoneyFormatter>()
        val periodProvider: PeriodProvider = p1.get<PeriodProvider>()
        val prefs: EncryptedPreferences = p1.get<EncryptedPreferences>()
        val userEnvironmentStateHolder: UserEnvironmentStateHolder = p1.get<UserEnvironmentStateHolder>()
        val billing: CurrencyProvider = p1.get<CurrencyProvider>()
        // The positional order here must match GoalDefinitionViewModel's parameter list. Context
        // comes first and the CurrencyProvider held in billing comes last.
        return GoalDefinitionViewModel(
            context,
            tracker,
            goalRepository,
            goalSearch,
            goalTypeRouter,
            moneyFormatter,
            periodProvider,
            prefs,
            userEnvironmentStateHolder,
            billing,
        )
    }
}
