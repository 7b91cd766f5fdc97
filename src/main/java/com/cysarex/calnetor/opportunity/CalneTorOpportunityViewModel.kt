/*
 * Drives a bank-fees opportunity screen from a progression number (0 to 4) kept in encrypted
 * preferences. The start, remind-later and dismiss actions each move that number forward, then
 * call refreshState, which rebuilds the options flag and the checklist of steps from it.
 * loadOptimizationResult collects the fees summary into optimizationResult through
 * ResultCollector, and each emission also refreshes the checklist. The tracking methods read the
 * latest summary and send analytics events, and the screen-seen event is sent at most once per
 * ViewModel instance.
 */
package com.cysarex.calnetor.opportunity

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charges.BanksCharges
import app.charges.BanksChargesSummary
import app.resources.ids.StringIds
import com.cysarex.data.entity.FeedBackCountMonth
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry.OPPORTUNITY_PROGRESSION_BANK_FEES
import dashboard.BankOptimizationRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import progression.ProgressionBank

class CalneTorOpportunityViewModel(
    private val trackingInfo: TrackingInfo?,
    private val optimizationsBankUseCase: BankOptimizationRepository,
    private val tracking: OnboardingTracker,
    private val preferences: EncryptedPreferences,
    val feedBackCountMonth: FeedBackCountMonth,
) : ViewModel() {

    /**
     * Stays null until the first emission, and is reset to null when the repository emits a
     * failure.
     */
    var optimizationResult = MutableStateFlow<BanksChargesSummary?>(null)
        private set

    var answers = MutableStateFlow<SnapshotStateList<ProgressionBank>>(mutableStateListOf())
        private set

    /**
     * True only while the stored progression is 1, 2 or 3.
     */
    var shouldShowOptions = MutableStateFlow(false)
        private set

    val feedBackCount: Long?
        get() = feedBackCountMonth.pollBankCount()

    /**
     * Moves the progression only from 2 to 3; any other stored value is left alone, but the state
     * is still rebuilt.
     */
    fun onRemindLater() {
        if (preferences.getInt(OPPORTUNITY_PROGRESSION_BANK_FEES, 0) == 2) {
            preferences.putInt(OPPORTUNITY_PROGRESSION_BANK_FEES, 3)
        }
        refreshState()
    }

    /**
     * Writing 4 hides the options, because refreshState shows them only below 4.
     */
    fun onDismissOptimization() {
        preferences.putInt(OPPORTUNITY_PROGRESSION_BANK_FEES, 4)
        refreshState()
    }

    /**
     * For example, a stored progression of 2 marks steps 0 and 1 as checked and shows the options.
     * With refresh set, the last checked step is tracked, so a progression of 0 sends no event.
     */
    fun refreshState(refresh: Boolean = false) {
        val progression = preferences.getInt(OPPORTUNITY_PROGRESSION_BANK_FEES, 0)
        shouldShowOptions.value = progression >= 1 && progression < 4
        // Every step below the stored progression counts as checked
        answers.value = ProgressionBank.defaultSteps().mapIndexed { index, progressionBank ->
            progressionBank.isChecked = progression > index
            // The steps returned by defaultSteps are changed in place before they are copied into
            // a state list.
            return@mapIndexed progressionBank
        }.toMutableStateList()
        if (refresh) {
            answers.value.findLast { it.isChecked }?.let { progressionBank ->
                trackAnswerSelected(progressionBank.idTracking)
            }
        }
    }

    /**
     * Guard for trackScreenViewedOnce; it is never reset, so the event fires once per ViewModel.
     */
    private var sentOptimizationEvent = false

    /**
     * Each call starts another collector in viewModelScope; collection stops when the ViewModel is
     * cleared.
     */
    fun loadOptimizationResult() {
        viewModelScope.launch {
            optimizationsBankUseCase
                .observeOptimizationSummary()
                .collect(ResultCollector())
        }
    }

    fun trackBankChargeTapped(bankCharge: BanksCharges) {
        // A bank with no name is tracked with an empty string.
        val bankName = bankCharge.bank.name ?: ""
        val bankFees = bankCharge.currentYear.total
        val rating = if (bankCharge.isWithinLimit()) {
            "Tarifs élevés"
        } else {
            "Tarifs compétitifs"
        }
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.HubBankFeesBankCardClicked(
                bankName = bankName,
                bankFees = bankFees,
                rating = rating
            )
        )
    }

    fun trackInfoTapped() {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.HubBankFeesBonusCardClicked()
        )
    }

    /**
     * If this is called before any summary arrives, the event carries 0.0 total charges and 0
     * banks.
     */
    fun trackScreenViewedOnce() {
        if (!sentOptimizationEvent) {
            val optimizationResultValue = optimizationResult.value
            val totalCharges = optimizationResultValue?.globalCharges?.currentYear?.total ?: 0.0
            val numberOfBanks = optimizationResultValue?.banksChargesList?.size ?: 0
            tracking.trackAndObserve(
                trackingEvent = AnalyticsEvent.HubBankFeesSeen(
                    totalCharges = totalCharges,
                    nbOfBanks = numberOfBanks
                )
            )
            // Set only after the event is sent.
            sentOptimizationEvent = true
        }
    }

    fun trackPriorityShown() {
        val optimizationResultValue = optimizationResult.value
        val totalCharges = optimizationResultValue?.globalCharges?.currentYear?.total ?: 0.0
        // A missing summary or last-month figure counts as not low, which gives the high/orange
        // rating.
        val isLowAmount = optimizationResultValue?.globalCharges?.lastMonth?.isLowAmount() ?: false
        val rating = if (isLowAmount) {
            "Minor: green"
        } else {
            "High: orange"
        }
        // The source falls back to "home" when there is no trackingInfo or it gives no source.
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.HubBankFeesWidgetDetailsDisplay(
                source = trackingInfo?.getTrackingSource() ?: "home",
                rating = rating,
                totalCharges = totalCharges
            )
        )
    }

    fun trackUserAnswer(vertical: String, userStatement: String) {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.OptimizationUserStatementEvent(
                userAnswer = userStatement,
                userVertical = vertical,
            )
        )
    }

    fun trackAnswerSelected(idTracking: String) {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.HubBankFeesComparisonToContinueEvent(
                choiceTrackingId = idTracking
            )
        )
    }

    /**
     * Starts the progression only from 0; a later step is never moved back to 1.
     */
    fun onStartProgression() {
        if (preferences.getInt(OPPORTUNITY_PROGRESSION_BANK_FEES, 0) == 0) {
            preferences.putInt(OPPORTUNITY_PROGRESSION_BANK_FEES, 1)
            refreshState()
        }
    }

    /**
     * Each emission, success or failure, first refreshes with tracking on, so the last checked
     * step's answer event is sent again every time the summary flow emits.
     */
    private inner class ResultCollector : FlowCollector<Result<BanksChargesSummary>> {
        override suspend fun emit(value: Result<BanksChargesSummary>) {
            refreshState(true)
            // A failure clears any earlier summary instead of keeping the stale one.
            optimizationResult.value = if (value.isFailure) {
                null
            } else {
                value.getOrNull()
            }
        }
    }

    /**
     * Each answer pairs a text key with a value taken from StringIds.
     */
    enum class BankFeesAnswer(
        val key: String,
        val trackingCode: Int
    ) {
        YES(
            key = "yes",
            trackingCode = StringIds.answerYes
        ),
        NO_BUT_I_WILL(
            key = "no but I will",
            trackingCode = StringIds.answerNoButIWill
        ),
        NO_AND_I_WONT(
            key = "no and I won't",
            trackingCode = StringIds.answerNoAndIWont
        );
    }
}
