/*
 * Drives the credit result screen from the user's form data. If `resumed` is false it only sends a
 * Reject event; otherwise it asks for a funding to be created. For each funding response it saves
 * the profile, tracks completion, starts an eligibility fetch, and on success stores the funding
 * fields and shows the formatted amount left. Lottie events play the loading frame range and then
 * the success frame range, and the Result event follows two seconds later. `showAmount` reads
 * `fundingId`, `delayNextCredit` and `availableAmountLeft`, which are filled only by a successful
 * response, so it has effect only after one.
 */
package com.teltaren.credit.boost.result

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.viewModelScope
import app.billing.CurrencyProvider
import app.billing.DefaultMoneyFormatter
import app.res.R
import app.util.extractErrorCode
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.data.repository.FundingRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.data.repository.FundingCreateResponse
import com.teltaren.credit.boost.form.CreditFormViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import money.Amount
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class CreditResultViewModel(
    private val formData: CreditFormViewModel.FormUserData?,
    private val trackingInfo: TrackingInfo,
    private val resumed: Boolean,
    private val loanRepository: FundingRepository,
    private val creditRepository: EligibilityCreditRepository,
    private val userProfileRepository: UserPropertiesRepository,
    private val tracking: OnboardingTracker,
    private val preferences: EncryptedPreferences,
    private val currencyFormatter: DefaultMoneyFormatter,
    private val currencyProvider: CurrencyProvider,
) : BkViewModel<CreditResultViewModel.ViewState>() {

    // define loading & success frame for the lottie animation
    companion object FrameRanges {
        /**
         * Frames 0 to 44 play while the funding request is pending; the pair is sent as is in a
         * `LottieProgress` event.
         */
        val loadingFrames = 0 to 44
        /**
         * Starts one frame after the loading range ends, so the two ranges never overlap; it is
         * sent only once a funding has been created.
         */
        val successFrames = 45 to 70
    }

    // react to screen results
    enum class ResultContent(
        val icon: Int,
        val result: Int,
        val resultTitle: Int,
        val section: Int,
        val item1: Int,
        val item2: Int,
        val item3: Int,
        val cta1: Int,
        val cta2: Int,
    ) {
        /**
         * This is the only constant, so every `Result` event carries these resource ids.
         */
        SUCCESS(
            icon = R.drawable.ic_made_it,
            result = R.string.result_result,
            resultTitle = R.string.result_refusal_title_success,
            section = R.string.result_section,
            item1 = R.string.result_section_item1_success,
            item2 = R.string.result_section_item2_success,
            item3 = R.string.result_section_item3_success,
            cta1 = R.string.result_button_action_1,
            cta2 = R.string.result_button_action_2
        )
    }

    // store to send back to the activity
    private var fundingId = 0L
    /**
     * Stays null until `onFundingCreated` sets it, and `showAmount` does nothing while it is null.
     */
    private var availableAmountLeft: Int? = null
    /**
     * Stays 0 until a successful funding response overwrites it.
     */
    private var delayNextCredit: Int = 0
    private var clientToken: String = ""

    /**
     * Each event is handed to `navigateTo`; `Amount` bundles everything needed after a successful
     * funding.
     */
    sealed class ViewEvent : ConsumableEvent.Path {
        data class Result(val amount: String, val content: ResultContent) : ViewEvent()
        data class Amount(
            val amount: Int,
            val fundingId: Long,
            val delayNextCredit: Int,
            val userData: CreditFormViewModel.FormUserData,
            val trackingInfo: TrackingInfo
        ) : ViewEvent()
        data class LottieProgress(val frames: Pair<Int, Int>) : ViewEvent()
        data class Reject(val trackingInfo: TrackingInfo) : ViewEvent()
        object Close : ViewEvent()
        object Error : ViewEvent()
        data class Cetelem(var url: Int, var mixpanelId: String) : ViewEvent()
        data class Floa(var url: String, var data: String) : ViewEvent()

    }

    /**
     * When `resumed` is false no funding request is made and the screen goes straight to Reject.
     */
    init {
        //trigger loading as soon as we enter the screen
        if (!resumed) {
            navigateTo(ViewEvent.Reject(trackingInfo))
        } else {
            loadCreditData()
        }
    }

    data class ViewState(
        val isLoading: Boolean = false,
        val amount: String? = null,
    )

    override fun createInitialState(): ViewState = ViewState()

    /**
     * Dismissal is tracked whatever the consent value is; the value only goes into the analytics
     * event, and the screen always closes.
     */
    fun onConsentChanged(consent: Boolean) {
        tracking.trackAndObserve(AnalyticsEvent.LoanFunnelSimulationDismissed(consent))
        navigateTo(ViewEvent.Close)
    }

    /**
     * Both `availableAmountLeft` and `formData` must be non-null, otherwise nothing happens, for
     * example before any successful response.
     */
    fun showAmount() {
        availableAmountLeft?.let {
            formData?.let { formData ->
                navigateTo(
                    ViewEvent.Amount(
                        it,
                        fundingId,
                        delayNextCredit,
                        formData,
                        trackingInfo
                    )
                )
            }
        }
    }

    /**
     * Each call re-sends the loading frames and starts a new collection, so a second call repeats
     * the whole request. A null `formData` gives Error without any request.
     */
    fun loadCreditData() {
        when (formData) {
            null -> navigateTo(ViewEvent.Error)
            else -> {
                // Start Lottie loading
                navigateTo(ViewEvent.LottieProgress(frames = FrameRanges.loadingFrames))
                // Fetch funding credit & eligibility data
                viewModelScope.launch {
                    // Every emission of this flow repeats the steps below in order: profile save,
                    // completion tracking, eligibility fetch, then success or failure handling.
                    loanRepository.createFunding(
                        formData.toFundingCreateData(
                            trackingInfo.interactionType,
                            trackingInfo.vis
                        )
                    ).collect { response ->
                        val availableAmount = response.getOrNull()?.availableAmount
                        // This local shadows the field of the same name. Both values are null when
                        // the response failed.
                        val availableAmountLeft = response.getOrNull()?.availableAmountLeft
                        // Runs for failures too, so the saved profile records `isSuccess = false`
                        // with null amounts.
                        fetchFundingStatus(
                            isSuccess = response.isSuccess,
                            amount = availableAmount,
                            amountLeft = availableAmountLeft
                        )
                        // Tracked for every response, successful or not.
                        tracking.trackAndObserve(
                            AnalyticsEvent.UserHasCompletedFunnel(
                                "cdp",
                                "CDP simulation",
                                "CDP_SIM"
                            )
                        )
                        // Launched without waiting for it; its result is not used here.
                        fetchEligibility()
                        // The fields are stored before `onFundingCreated`, so a later `showAmount`
                        // sends the values from this response.
                        response.onSuccess {
                            preferences.putBoolean(Entry.HAS_ACTIVATED_RESERVE, true)
                            fundingId = it.fundingId
                            clientToken = it.clientToken
                            delayNextCredit = it.delayNextCredit
                            onFundingCreated(it)
                        }
                        // An error with an extractable code leads to Reject, one without leads to
                        // the generic Error. If the message is null, the tracked text is the
                        // string "null".
                        response.exceptionOrNull()?.let {
                            when (it.extractErrorCode()) {
                                null -> navigateTo(ViewEvent.Error)
                                else -> navigateTo((ViewEvent.Reject(trackingInfo)))
                            }
                            tracking.trackAndObserve(
                                AnalyticsEvent.LoanFunnelErrorOccurred(
                                    "funding create",
                                    it.message.toString()
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs in its own coroutine, so saving does not hold up the funding collection.
     * `CREDIT_FORM_DONE` is written on each emission of the save flow.
     */
    private fun fetchFundingStatus(isSuccess: Boolean, amount: Int?, amountLeft: Int?) {
        formData ?: return
        viewModelScope.launch {
            userProfileRepository.saveProfile(formData.toMiniLoan(isSuccess, amount, amountLeft))
                .collect { preferences.putBoolean(Entry.CREDIT_FORM_DONE, true) }
        }
    }

    /**
     * When called from `onSuccess` the response comes from a successful result; the null branch
     * sends Error without any tracking.
     */
    private fun onFundingCreated(response: FundingCreateResponse?) {
        when (response) {
            // TODO: add tracking for failure
            null -> navigateTo(ViewEvent.Error)
            else -> {
                navigateTo(ViewEvent.LottieProgress(frames = FrameRanges.successFrames))
                availableAmountLeft = response.availableAmountLeft
                // For example, an `availableAmountLeft` of 1500 becomes `BigDecimal` 1500 in the
                // default currency before formatting.
                val formattedAmount = currencyFormatter.formatAmount(
                    Amount(
                        BigDecimal.valueOf(response.availableAmountLeft.toLong()),
                        currencyProvider.defaultCurrency()
                    ),
                    true
                )

                // The same formatted string is sent later in the Result event, so the state and
                // the event agree.
                updateState { copy(amount = formattedAmount) }
                tracking.trackAndObserve(AnalyticsEvent.LoanFunnelSimulationDisplayed(true))
                // The result is pushed two seconds later on the main thread, so the success frames
                // of the animation can play first. This task runs in viewModelScope, so it is
                // cancelled if the view model is cleared in the meantime.
                viewModelScope.launch {
                    // Two seconds, that is 2000 ms.
                    delay(TimeUnit.SECONDS.toMillis(2L))
                    navigateTo(ViewEvent.Result(formattedAmount, ResultContent.SUCCESS))
                }
            }
        }
    }

    private fun fetchEligibility() {
        // `first()` takes one emission and then stops collecting; the value is discarded, so only
        // the fetch it triggers matters.
        viewModelScope.launch { creditRepository.observeRemoteEligibility().first() }
    }
    
}
