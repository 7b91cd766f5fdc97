package com.cysarex.ui.addingbankaccount

import androidx.annotation.StringRes
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.R
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.repository.OtpErrorCode
import com.cysarex.data.repository.OtpType

/**
 * Asks why the strong customer authentication did not go through: the subtitle is the message of
 * the error code (none without a code), the answers depend on the OTP type, and each answer opens
 * its help page.
 */
class SCAFeedbackViewModel(
    private val itemId: Long,
    private val otpType: OtpType,
    private val statusCodeInfo: OtpErrorCode?,
    private val bankName: String,
    private val tracking: OnboardingTracker
) : BkViewModel<SCAFeedbackViewModel.State>() {

    data class State(
        @StringRes val subtitleRes: Int? = null,
        val answers: List<Answer> = emptyList()
    )

    enum class Answer(@StringRes val textRes: Int, @StringRes val urlRes: Int) {
        CODE_NOT_RECEIVED(R.string.sca_feedback_answer_code_not_received, R.string.help_url),
        BANK_APP_NOT_OPENED(R.string.sca_feedback_answer_bank_app_not_opened, R.string.help_url),
        OTHER(R.string.sca_feedback_answer_other, R.string.help_url)
    }

    sealed class Effect : ConsumableEvent.Path {
        data class OpenWebPage(@StringRes val textRes: Int) : Effect()
    }

    init {
        updateState {
            copy(
                subtitleRes = statusCodeInfo?.message,
                answers = when (otpType) {
                    OtpType.SMS -> listOf(Answer.CODE_NOT_RECEIVED, Answer.OTHER)
                    OtpType.APP_TO_APP, OtpType.APP_TO_APP_FLUIDE -> listOf(Answer.BANK_APP_NOT_OPENED, Answer.OTHER)
                }
            )
        }
    }

    override fun createInitialState() = State()

    fun onAnswer(answer: Answer) {
        navigateTo(Effect.OpenWebPage(answer.urlRes))
    }

    /**
     * Leaving the screen closes the SCA; the event carries the item, bank, OTP type and error code.
     */
    fun onBack() {
        tracking.trackFireAndForget(
            AnalyticsEvent.ItemScaClosed(
                statusCodeInfo = statusCodeInfo,
                bankName = bankName,
                itemId = itemId,
                otpType = otpType,
                from = "feedback"
            )
        )
    }
}
