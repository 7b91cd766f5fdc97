package app.di

import androidx.lifecycle.ViewModel
import analytics.OnboardingTracker
import app.opportunity.OpportunityRepository
import com.cysarex.ui.coach.opportunity.EngagementBottomSheetViewModel
import jz.a_2
import org.koin.core.scope.Scope

/**
 * Factory for EngagementBottomSheetViewModel; only the repository and tracker are needed, and
 * params is ignored.
 */
class EngagementBottomSheetViewModelDefinition : Function2<Scope, a_2, ViewModel> {
    override fun invoke(scope: Scope, params: a_2): ViewModel {
        val opportunityRepository = scope.get<OpportunityRepository>(OpportunityRepository::class, null, null)
        val onboardingTracker = scope.get<OnboardingTracker>(OnboardingTracker::class, null, null)
        // Repository first, tracker second, as the constructor expects.
        return EngagementBottomSheetViewModel(opportunityRepository, onboardingTracker)
    }
}
