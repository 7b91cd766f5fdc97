/*
 * Decides which single prompt or screen the main screen should show once background work for the
 * current session has finished, and exposes badge, feed, transfer and rating flows to the UI.
 * getViewStateFlow waits on getWorkStatusFlow, then combines seven repository flows and passes
 * their latest values to buildUiStateFor, which picks the first matching DataSyncState in a fixed
 * priority order. Encrypted preferences hold most of the gating values and are both read and
 * written there, for example the list of accounts already shown the SCA alert. The offerwall and
 * credit-loan flags and firstEmission are mutable fields shared by every collection of the
 * view-state flow.
 */
package com.cysarex.ui.main

import android.content.Context
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.banner.BankStatusService
import com.cysarex.data.cashback.RewardsTransaction
import com.cysarex.data.cashback.RewardsTransactionsType
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.Offerwall
import com.cysarex.data.entity.TierScreen
import com.cysarex.data.entity.UserPreferencesAffinity
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.ChatRepository
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.data.repository.OfferwallRepository
import com.cysarex.data.repository.ShowRateRepository
import com.cysarex.data.repository.TierScreenRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import credit.Credit
import dashboard.HomeFeedUseCase
import dashboard.InsightsUseCase
import app.environment.BadgesManager
import app.environment.CoachBadgesStore
import app.identity.sessionId
import java.util.Locale
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import cysarex.transfer.viewmodel.TransferResultViewModel

internal class MainViewModel(
    private val feedUseCase: HomeFeedUseCase,
    private val getLastTransactionViewUseCase: InsightsUseCase,
    private val badgesCounter: CoachBadgesStore,
    private val badgeHighLight: BadgesManager,
    private val preferences: EncryptedPreferences,
    private val loveFunnelRepository: ShowRateRepository,
    private val tierScreenRepository: TierScreenRepository,
    private val offerWallRepository: OfferwallRepository,
    private val refreshSpec: BankStatusService,
    private val transferResult: TransferResultViewModel,
    private val askCashbackOptInSpec: CashbackRepository,
    private val creditRepository: EligibilityCreditRepository,
    private val userPropertiesRepository: UserPropertiesRepository,
    private val tracking: OnboardingTracker,
    private val liveChatRepository: ChatRepository,
    private val cashbackRepository: CashbackRepository2,
    private val accountWithBankRepository: AccountRepository
) : ViewModel() {

    /**
     * Outcomes of buildUiStateFor; the UI receives exactly one per combined emission, with None
     * meaning no prompt should be shown.
     */
    sealed class DataSyncState {
        data class AlertAccountNotConnectedDataSync(val accountWithBank: AccountWithBank) :
            DataSyncState()

        data object CguDataSync : DataSyncState()

        data class OfferWalDataSync(val offerwall: Offerwall) : DataSyncState()

        data class OnBoardingDataSync(val step: Int) : DataSyncState()

        data class EligibilityCreditDataSync(val creditStatus: Credit.Eligibility.Eligible) :
            DataSyncState()

        data object LoveFunnelDataSync : DataSyncState()

        data object None : DataSyncState()

        data object TierScreenDataSync : DataSyncState()

        data object CashbackOptinDataSync : DataSyncState()

        data object CollectCashbackScreenDataSync : DataSyncState()

        data class MissedCashbackDataSync(val id: Long) : DataSyncState()
    }

    private fun getOnboardingStep(): Int =
        preferences.getInt(Entry.ONBOARDING_STEP)

    /**
     * Returns true when the stored CGU acceptance date string is empty, so an unset entry makes
     * the CGU state win over every other branch.
     */
    private fun isCguNotAccepted(): Boolean {
        val cguIsAccepted = preferences.getString(Entry.USER_ACCEPTED_CGU_DATE).isEmpty()
        return cguIsAccepted
    }

    /**
     * Cashback opt-in is requested only if the in-house opt-in was never seen and the user is
     * eligible; both are read again on each call.
     */
    private fun isCashbackOptInNeeded() =
        !askCashbackOptInSpec.isInHouseOptInSeen() && askCashbackOptInSpec.isEligibleForCashback()

    private fun shouldShowOnboarding(): Boolean =
        preferences.getBoolean(Entry.SHOULD_SHOW_ONBOARDING) &&
                !preferences.getBoolean(Entry.ONBOARDING_DONE)

    /**
     * Compares validated cashbacks against the stored date of the last one already handled. When
     * no date is stored, the default is now, so only validations later than this call count.
     * Transactions missing a validation date or a merchant name are ignored, and the result is
     * true as soon as one later validation exists.
     */
    private fun hasRecentValidatedCashback(list: List<RewardsTransaction>): Boolean {
        val dateOfLast = preferences.getString(
            Entry.DATE_OF_LAST_VALIDATED_CASHBACK,
            BkDateTime.now().toString()
        )
        val dateTimeOfLast = BkDateTime(dateOfLast)
        val validatedCashbacks =
            list.filter { it.validationDate.isNotEmpty() && it.merchantName.isNotEmpty() }
                .sortedWith(SortByValidationDateComparator())

        val validatedCashbacksAfter =
            validatedCashbacks.filter { BkDateTime(it.validationDate).dateTime.isAfter(dateTimeOfLast.millis) }

        return validatedCashbacksAfter.isNotEmpty()
    }

    fun trackEligibleLoanShown() {
        tracking.trackAndObserve(
            AnalyticsEvent.TierScreenClosed(
                failureCause = "null",
                tierScreenName = "Eligible Loan Onboarding"
            )
        )
    }

    fun dismissEligibleLoanModal() {
        preferences.putBoolean(Entry.SHOW_MODAL_ELIGIBILITY_LOAN, false)
        tracking.trackAndObserve(
            AnalyticsEvent.TierScreenDisplayed(
                failureCause = "null",
                tierScreenName = "Eligible Loan Onboarding"
            )
        )
    }

    /**
     * Appends this account id to the stored list of accounts whose SCA alert has been shown,
     * without checking for duplicates; it is called only when that alert state is chosen.
     */
    private fun markScaAlertDisplayed(accountWithBank: AccountWithBank) {
        val itemIdSCAAlertAlreadyDisplay = preferences.getStringList(
            Entry.ITEM_ID_SCA_ALERT_ALREADY_DISPLAY
        ).toMutableList()
        itemIdSCAAlertAlreadyDisplay.add(accountWithBank.account.id.toString())
        preferences.putList(Entry.ITEM_ID_SCA_ALERT_ALREADY_DISPLAY, itemIdSCAAlertAlreadyDisplay)
    }

    /**
     * Returns the latest transaction's id only when daysBetween on its date gives exactly -7 and
     * the missed-cashback flag, defaulting to true, is still set; any other day count, or no
     * transaction, yields null.
     */
    private fun getMissedCashbackId(): Long? {
        val lastTransaction = getLastTransactionViewUseCase.getAllTransactions()
        val lastTransactionDay = lastTransaction?.bkLocalDate?.daysBetween()

        return if (lastTransactionDay == -7 && preferences.getBoolean(Entry.SHOULD_SHOW_MISSED_CASHBACK_SCREEN, true)) {
            lastTransaction?.id
        } else {
            null
        }
    }

    /**
     * Both cashback checks run before the priority chain, so they read preferences and
     * transactions even when an earlier branch wins.
     */
    private fun buildUiStateFor(
        loveFunnelNeedsRefreshed: Boolean,
        offerwall: Offerwall?, tierScreen: TierScreen?,
        eligibility: Credit.Eligibility?,
        userPropertiesAffinity: UserPreferencesAffinity,
        accountNotConnected: AccountWithBank?,
        list: List<RewardsTransaction>
    ): DataSyncState {
        val validatedCashback = hasRecentValidatedCashback(list)
        val missedCashback = getMissedCashbackId()
        val showModalEligibilityLoan =
            (eligibility is Credit.Eligibility.Eligible && userPropertiesAffinity.consumerLoan
                    && preferences.getBoolean(Entry.SHOW_MODAL_ELIGIBILITY_LOAN, false))

        // Branches are tried top to bottom and the first true one wins. For example, with the CGU
        // accepted, onboarding done, no unconnected account and the rating prompt pending, the
        // result is LoveFunnelDataSync even if an offerwall exists.
        return when {
            isCguNotAccepted() -> DataSyncState.CguDataSync
            shouldShowOnboarding() -> DataSyncState.OnBoardingDataSync(getOnboardingStep())
            accountNotConnected != null -> {
                markScaAlertDisplayed(accountNotConnected)
                DataSyncState.AlertAccountNotConnectedDataSync(accountNotConnected)
            }

            loveFunnelNeedsRefreshed -> DataSyncState.LoveFunnelDataSync
            // The cast holds because showModalEligibilityLoan is true only when eligibility is
            // Eligible.
            showModalEligibilityLoan -> DataSyncState.EligibilityCreditDataSync(eligibility as Credit.Eligibility.Eligible)
            isCashbackOptInNeeded() -> DataSyncState.CashbackOptinDataSync
            validatedCashback -> DataSyncState.CollectCashbackScreenDataSync
            missedCashback != null -> DataSyncState.MissedCashbackDataSync(missedCashback)
            // The offerwall and tier-screen states also need their flags, which start true and can
            // be turned off through the setters.
            offerwall != null && offerWallFlag -> DataSyncState.OfferWalDataSync(offerwall)
            tierScreen != null && creditLoanFlag -> DataSyncState.TierScreenDataSync
            else -> DataSyncState.None
        }
    }

    fun getBadgeHighlightFlow() = badgeHighLight.cashbackSubject.asFlow()

    fun getBadgeCounterFlow() = badgesCounter.getStateSubject().asFlow()

    fun getBadgeHighlightStateFlow() = badgeHighLight.highlightSubject.asFlow()

    fun getFeedCountFlow() = feedUseCase.unseenCount()

    fun getAffinityFlow() = refreshSpec.linkStates().asFlow()


    /**
     * Every finished-work emission starts a new combine, and combine emits only after all seven
     * sources have emitted at least once. Only the very first combined value in this ViewModel's
     * life is turned into a real state; firstEmission is never reset, so every later value,
     * including those from later work emissions, maps to None.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getViewStateFlow(context: Context) =
        getWorkStatusFlow(context).flatMapMerge {
            combine(
                loveFunnelRepository.getShowRate(),
                offerWallRepository
                    .observeOfferwalls(),
                tierScreenRepository.observeTierScreen(),
                creditRepository.observeLocalCredit(),
                userPropertiesRepository.preferences,
                accountWithBankRepository.observeAccounts(),
                cashbackRepository.fetchTransactions(
                    results = listOf(
                        RewardsTransactionsType.VALIDATED
                    )
                )
            ) { values ->
                // Values come in the same order as the combined flows above.
                val loveFunnelHasAnswered = values[0] as Result<Boolean>
                val offerwall = values[1] as Offerwall?
                val tierScreen = values[2] as TierScreen?
                val creditLoan = values[3] as Credit
                val userPreferencesAffinitySet = values[4] as Result<UserPreferencesAffinity>
                val accountNotConnected = values[5] as AccountWithBank?
                val cashbackTransactionList = values[6] as Result<List<RewardsTransaction>>

                // Failed Results fall back to false, a default affinity and an empty list, so one
                // failing source still produces a state.
                if (firstEmission) {
                    firstEmission = false
                    buildUiStateFor(
                        loveFunnelHasAnswered.getOrNull() ?: false, offerwall,
                        tierScreen, creditLoan.eligibility(),
                        userPreferencesAffinitySet.getOrNull()
                            ?: UserPreferencesAffinity(),
                        accountNotConnected,
                        cashbackTransactionList.getOrNull() ?: listOf()
                    )
                } else {
                    DataSyncState.None
                }
            }
        }

    /**
     * Emits only when the work tracked under sessionId reaches a finished state; any exception
     * while reading the state counts as not finished and is filtered out.
     */
    fun getWorkStatusFlow(context: Context) =
        WorkManager.getInstance(context)
            .getWorkInfoByIdLiveData(sessionId)
            .asFlow()
            .map {
                try {
                    it.state.isFinished
                } catch (throwable: Exception) {
                    false
                }
            }
            .filter { it }

    fun getTransferResultFlow() = transferResult.getResult().asFlow()

    /**
     * Blocks the calling thread until WorkManager answers; any failure is treated as not running.
     */
    fun isWorkNotRunning(context: Context) = try {
        WorkManager.getInstance(context)
            .getWorkInfoById(sessionId)
            .get().state != WorkInfo.State.RUNNING
    } catch (throwable: Exception) {
        true
    }

    /**
     * Ratings 1 to 3 map to not satisfied, 4 to love, 5 to five stars, and null or any other value
     * to close; the raw rating is sent along with the status.
     */
    fun sendRatingFeedback(rating: Int?) {
        val status = when (rating) {
            1, 2, 3 -> "RatingFunnel_not_satisfied"
            4 -> "RatingFunnel_love"
            5 -> "RatingFunnel_give_5_Stars"
            else -> "RatingFunnel_close"
        }
        // collect() is needed to actually run the post; the request is tied to viewModelScope and
        // is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            loveFunnelRepository.postShowRateStatus(status, rating).collect()
        }
    }

    fun resetLiveChat() = liveChatRepository.reportFirstOpen()

    fun setOfferWallFlag(flag: Boolean) {
        offerWallFlag = flag
    }

    fun setCreditLoanFlag(flag: Boolean) {
        creditLoanFlag = flag
    }

    /**
     * Read only by buildUiStateFor, so a change affects the next computed state, not one already
     * emitted.
     */
    private var offerWallFlag = true
    private var creditLoanFlag = true

    /**
     * Shared by every collection of getViewStateFlow, so a second collector after the first
     * emission only ever gets None.
     */
    private var firstEmission = true

    fun getLoveFunnelResultFlow() = loveFunnelRepository.getShowRate()

    /**
     * Sends the status string lowercased with the device default locale.
     */
    fun markOfferSeen(offerId: Long) {
        viewModelScope.launch {
            offerWallRepository.updateStatus(
                offerId,
                "SEEN".lowercase(Locale.getDefault())
            ).collect()
        }
    }

    fun trackScaRequiredApp2App() {
        tracking.trackAndObserve(
            AnalyticsEvent.TierScreenClosed(
                failureCause = "null",
                tierScreenName = "SCA required app2app"
            )
        )
    }

    fun trackScaRequiredApp2AppWithNull() {
        tracking.trackAndObserve(
            AnalyticsEvent.TierScreenCtaClicked(
                failureCause = "null",
                tierScreenName = "SCA required app2app",
                messageContent = null,
            )
        )
    }

    fun dismissScaRequiredApp2App() {
        tracking.trackAndObserve(
            AnalyticsEvent.TierScreenDisplayed(
                failureCause = "null",
                tierScreenName = "SCA required app2app"
            )
        )
    }

    fun trackEligibleLoanRequired() {
        tracking.trackAndObserve(
            AnalyticsEvent.TierScreenCtaClicked(
                failureCause = "null",
                tierScreenName = "Eligible Loan Onboarding",
                messageContent = null,
            )
        )
    }
}
