/*
 * Holds the form and tracking info passed in at creation and connects the recap screen to
 * analytics, navigation and storage. Adapter taps become `ItemSelection` navigation events, which
 * the activity observes. `submitCreditLine` hands the activity a flow to collect, and
 * `completeProgression` is meant to run after a successful submit.
 */
package com.teltaren.credit.line.subscribe.formsummary

import app.form.summary.FormSummaryAdapter
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.viewModelScope
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.Progression
import com.cysarex.data.repository.ProgressionRepositoryImpl
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import app.creditline.CreditLineForm
import app.creditline.ItemFormSummary
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class CLFormSummaryViewModel(
    val creditLineForm: CreditLineForm,
    val trackingInfo: TrackingInfo,
    private val tracking: OnboardingTracker,
    private val userProfileRepository: UserPropertiesRepository,
    val progressionRepository: ProgressionRepositoryImpl
) : BkViewModel<Any>(), FormSummaryAdapter.FormSummaryListener {

    /**
     * Set by the activity before a resubmit and passed on to the stats screen; it starts false and
     * is never cleared here.
     */
    var retryRequested = false
    val summaryItems: List<ItemFormSummary>
        get() = creditLineForm.userForm.toFormSections()

    /**
     * Called by the adapter; wrapping the item as `ItemSelection` is what the activity's `when`
     * matches on.
     */
    override fun onFormSummarySelected(itemFormSummary: ItemFormSummary) {
        navigateTo(
            ItemSelection(
                itemFormSummary
            )
        )
    }

    fun completeProgression() {
        tracking.trackAndObserve(AnalyticsEvent.CreditLineFunnelStep2Completed(trackingInfo.getTrackingSource()))
        // `NonCancellable` lets the save finish even if the scope is cancelled as the activity
        // finishes right afterwards; `first()` collects only one emission.
        viewModelScope.launch(NonCancellable) {
            progressionRepository.saveProgression(Progression.LOAN_PERSONAL_DATA_COMPLETED).first()
        }
    }

    fun trackFormSelection(individualInformation: String) {
        tracking.trackAndObserve(AnalyticsEvent.CreditLineFunnelStep2EditClicked(trackingInfo.getTrackingSource(), individualInformation))
    }

    fun trackRecapView(individualInformation: String) {
        tracking.trackAndObserve(AnalyticsEvent.CreditLineFunnelStep2Progress(trackingInfo.getTrackingSource(), individualInformation))
    }

    /**
     * Each call converts the current form into a credit line profile; the activity collects the
     * returned result.
     */
    fun submitCreditLine() = userProfileRepository.saveCreditLine(creditLineForm.userForm.toUserProfileCreditLine())

    override fun createInitialState(): Any = Any()

    class ItemSelection(val itemFormSummary: ItemFormSummary) : ConsumableEvent.Path
}
