/*
 * Builds an EngagementBottomSheetViewModel from an opportunity repository and the onboarding
 * tracker, both resolved by type alone, with no qualifier and no parameters, from the given scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import androidx.lifecycle.ViewModel
import analytics.OnboardingTracker
import app.opportunity.OpportunityRepository
import com.cysarex.ui.coach.opportunity.EngagementBottomSheetViewModel
import org.koin.core.scope.Scope

class EngagementBottomSheetViewModelDefinition : Function2<Scope, ParametersHolder, EngagementBottomSheetViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): EngagementBottomSheetViewModel {
        val opportunityRepository = scope.get<OpportunityRepository>(OpportunityRepository::class, null, null)
        val onboardingTracker = scope.get<OnboardingTracker>(OnboardingTracker::class, null, null)
        // Each invocation constructs a new view model around the resolved instances.
        return EngagementBottomSheetViewModel(opportunityRepository, onboardingTracker)
    }
}
