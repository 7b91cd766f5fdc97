/*
 * Holds the state shared by the credit line form steps: the form object that the step fragments
 * write into, the tracking info and form type given at construction, and the current navigation
 * destination as view-model state. The state starts as null and each navigateTo call replaces it.
 * codeForDestination turns a destination into a step value. The two tracking methods send funnel
 * events through the onboarding tracker, each with the source read from trackingInfo.
 */
package com.teltaren.credit.line.subscribe.form

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.navigation.NavDestination
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.repository.tracking.TrackingInfo
import app.creditline.CreditLineForm
import app.res.PrimaryResourceIds

class CLFormViewModel(
    val creditLineForm: CreditLineForm,
    val trackingInfo: TrackingInfo,
    val formType: FormType,
    private val tracking: OnboardingTracker
) : BkViewModel<NavDestination?>() {

    /**
     * There is no destination until the first navigateTo call, so observers must handle a null
     * state.
     */
    override fun createInitialState(): NavDestination? {
        return null
    }

    // Step value of a form destination, 0 for any other destination
    fun codeForDestination(destination: NavDestination?): Int {
        return when (destination?.id) {
            // Values rise by 6 per step, so step n gives 6 × n: step 1 gives 6 and step 14 gives
            // 84. A null destination has a null id, so it also reaches the else branch and gives
            // 0.
            PrimaryResourceIds.formStep1Destination -> 6
            PrimaryResourceIds.formStep2Destination -> 12
            PrimaryResourceIds.formStep3Destination -> 18
            PrimaryResourceIds.formStep4Destination -> 24
            PrimaryResourceIds.formStep5Destination -> 30
            PrimaryResourceIds.formStep6Destination -> 36
            PrimaryResourceIds.formStep7Destination -> 42
            PrimaryResourceIds.formStep8Destination -> 48
            PrimaryResourceIds.formStep9Destination -> 54
            PrimaryResourceIds.formStep10Destination -> 60
            PrimaryResourceIds.formStep11Destination -> 66
            PrimaryResourceIds.formStep12Destination -> 72
            PrimaryResourceIds.formStep13Destination -> 78
            PrimaryResourceIds.formStep14Destination -> 84
            else -> 0
        }
    }

    fun navigateTo(destination: NavDestination) {
        // Replaces the whole state with the given destination and does not keep the previous one.
        updateState {
            destination
        }
    }

    fun sendFormOpenedTracking() {
        tracking.trackAndObserve(AnalyticsEvent.CreditLineFunnelStep2Started(trackingInfo.getTrackingSource()))
    }

    /**
     * Sends one step-2 progress event per call, carrying the given text and the current tracking
     * source.
     */
    fun trackIndividualInformation(individualInformation: String) {
        tracking.trackAndObserve(
            AnalyticsEvent.CreditLineFunnelStep2Progress(
                trackingSource = trackingInfo.getTrackingSource(),
                individualInformation = individualInformation
            )
        )
    }

    /**
     * Only stored in this class, as the public formType property.
     */
    enum class FormType {
        FORM_ALL,
        FORM_IDENTITY,
        FORM_HOME,
        FORM_CONTACT,
        FORM_JOB,
        FORM_INCOME_CHARGE
    }
}
