package com.teltaren.credit.line.subscribe.insurance

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.creditline.CreditLineForm
import com.cysarex.data.entity.Progression
import com.cysarex.data.repository.ProgressionRepositoryImpl
import com.cysarex.data.repository.tracking.TrackingInfo
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The borrower insurance step of the credit line subscription. The answer, yes or no, completes the
 * bank options of the form together with the IBAN chosen on the previous screen.
 */
class CLInsuranceViewModel(
    val creditLineForm: CreditLineForm,
    val trackingInfo: TrackingInfo,
    private val tracking: OnboardingTracker,
    private val progressionRepository: ProgressionRepositoryImpl,
) : ViewModel() {

    /**
     * Records the answer in the form; once the IBAN and the answer are both set, the bank details
     * step counts as done in the progression.
     */
    fun answer(accept: Boolean) {
        creditLineForm.optionBankForm.acceptInsurance = accept
        if (creditLineForm.optionBankForm.isComplete) {
            viewModelScope.launch(NonCancellable) {
                progressionRepository.saveProgression(Progression.LOAN_RIB_VALIDATED).collect()
            }
        }
    }

    fun trackQuit() {
        tracking.trackAndObserve(AnalyticsEvent.CreditLineFunnelQuit(STEP_ID))
    }

    companion object {
        private const val STEP_ID = "insurance"
    }
}
