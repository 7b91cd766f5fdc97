/*
 * Drives a card-based onboarding flow. The screen reports user actions as Event values to
 * onUiEvent, which routes each one to a handler. Handlers rewrite the UiState held in uiStateFlow
 * and send one-shot Effect values, such as navigation, scrolling or bottom sheets, through a
 * conflated channel. Cards come from PersoCardFactory, either built synchronously at construction
 * or reloaded with the user's saved objective preferences and an optional onboarding state. Those
 * preferences, reduced to one ObjectiveType by toCategory, choose the loading text, the final
 * destination and most analytics labels. Bank sync is read from accountRepository.hasOkStatus, and
 * observeState must be called to start the loading phase that collects the onboarding state.
 */
package com.cysarex.onboarding.perso

import app.account.AccountRepository
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysarex.data.entity.ExperimentVariant
import com.cysarex.data.entity.FeatureKey
import com.cysarex.data.entity.UserPreferencesAffinity
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.OnBoardingRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.onboarding.perso.PersoCardFactory.Card
import com.cysarex.onboarding.perso.PersoCardFactory.Card.ConnectBankAccount
import com.cysarex.onboarding.perso.PersoCardFactory.Card.FinishCard
import com.cysarex.onboarding.perso.PersoCardFactory.Card.HookCard
import com.cysarex.onboarding.perso.PersoCardFactory.Card.ObjectiveCard.PanoraBank
import com.cysarex.onboarding.perso.PersoCardFactory.Card.ObjectiveCard.BorrowInsuranceBill
import com.cysarex.onboarding.perso.PersoCardFactory.Card.ObjectiveCard.CashBack
import com.cysarex.onboarding.perso.PersoCardFactory.Card.ObjectiveCard.CreditBill
import com.cysarex.onboarding.perso.PersoCardFactory.Card.ObjectiveCard.Credit as CreditOffer
import com.cysarex.onboarding.perso.PersoCardFactory.Card.ObjectiveCard.EnergyBill
import com.cysarex.onboarding.perso.PersoCardFactory.Card.ObjectiveCard.HouseInsuranceBill
import com.cysarex.onboarding.perso.PersoCardFactory.Card.ObjectiveCard.MobileBill
import com.cysarex.onboarding.perso.PersoCardFactory.Card.ObjectiveCard.Saving
import com.cysarex.onboarding.perso.PersoCardFactory.Card.ObjectivesCard
import com.cysarex.onboarding.perso.PersoCardFactory.Card.QuestionsCard
import com.cysarex.onboarding.perso.PersoCardFactory.Card.QuestionsCard.BillForm
import com.cysarex.onboarding.perso.PersoCardFactory.Card.QuestionsCard.SituationForm
import com.cysarex.onboarding.perso.PersoCardFactory.FormAnswer
import com.cysarex.onboarding.perso.PersoCardFactory.FormQuestion
import com.cysarex.onboarding.perso.PersoCardFactory.ObjectiveType
import com.cysarex.onboarding.perso.PersoCardFactory.ObjectiveType.ANALYZE
import com.cysarex.onboarding.perso.PersoCardFactory.ObjectiveType.BANK_OFFERS
import com.cysarex.onboarding.perso.PersoCardFactory.ObjectiveType.CASHBACK
import com.cysarex.onboarding.perso.PersoCardFactory.ObjectiveType.CREDIT
import com.cysarex.onboarding.perso.PersoCardFactory.ObjectiveType.MANAGE_ACCOUNTS
import com.cysarex.onboarding.perso.PersoCardFactory.ObjectiveType.OPTIMIZE_BILLS
import com.cysarex.onboarding.perso.PersoCardFactory.ObjectiveType.OPTIMIZE_SAVING
import com.cysarex.tracking.AppsFlyer
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import credit.Credit
import dashboard.OnBoardingEligibility
import dashboard.OnBoardingEligibility.CDP
import dashboard.OnBoardingEligibility.CREDIT_LINE
import dashboard.OnBoardingEligibility.OTHER
import dashboard.OnBoardingState
import dashboard.UserService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import app.analytics.AnalyticsTracker
import app.resources.ids.StringIds

/**
 * The constructor flag isSyncedWithBank is read only by observeState. Every other sync check in
 * this class reads uiState.value.isSyncedWithBank, which is filled from
 * accountRepository.hasOkStatus when the initial state is built, so the two can differ.
 */
class OnBoardingPersoViewModel(
    private val isFirstVisit: Boolean,
    private val isOldSkip: Boolean,
    private var isSyncedWithBank: Boolean,
    private var loadingTextRes: Int,
    private val factory: PersoCardFactory,
    private val preferences: EncryptedPreferences,
    internal val onBoardingRepository: OnBoardingRepository,
    private val onBoardingSyncedDataUseCase: UserService,
    private val userPropertiesRepository: UserPropertiesRepository,
    private val tracking: OnboardingTracker,
    private val appsFlyer: AppsFlyer,
    private val firebaseTracking: AnalyticsTracker,
    private val accountRepository: AccountRepository,
    private val featureRepository: FeatureRepository
) : ViewModel() {

    /**
     * The last card reported through onCardChanged, or null until a card is displayed.
     * onWebViewResult re-tracks it when a web view returns result 3.
     */
    private var selectedCard: Card? = null
    /**
     * Set only through updateCredit. While it is null, onCardNext's CREDIT branch sends no effect
     * for a synced user.
     */
    private var credit: Credit? = null
    /** Whether the credit card's check box is ticked; sent with the credit card's tracking. */
    private var creditChecked = false
    /**
     * Kotlin runs property initializers and init blocks in declaration order.
     * createInitialUiState, including its blocking hasOkStatus call, therefore runs before the
     * init block writes the preference flags.
     */
    internal val uiStateFlow: MutableStateFlow<UiState> = MutableStateFlow(createInitialUiState())
    val uiState: StateFlow<UiState> = uiStateFlow
    /**
     * CONFLATED keeps at most one unreceived effect. Each trySend succeeds without suspending and
     * replaces any effect the collector has not taken yet, so only the newest pending effect
     * reaches effects.
     */
    internal val eventChannel = Channel<Effect>(Channel.CONFLATED)
    /**
     * receiveAsFlow hands each effect to just one collector. Several collectors would split the
     * effects between them rather than each seeing all of them.
     */
    val effects: Flow<Effect> = eventChannel.receiveAsFlow()

    /**
     * Runs on every construction. It marks the animation and onboarding as seen and resets
     * ONBOARDING_DONE to false. completeOnboarding later sets ONBOARDING_DONE back to true and
     * SHOULD_SHOW_ONBOARDING to false.
     */
    init {
        preferences.putBoolean(Entry.ONBOARDING_ANIMATION_SEEN, true)
        preferences.putBoolean(Entry.SHOULD_SHOW_ONBOARDING, true)
        preferences.putBoolean(Entry.ONBOARDING_SEEN, true)
        preferences.putBoolean(Entry.ONBOARDING_DONE, false)
    }

    /**
     * An immutable snapshot that handlers change only through uiStateFlow.update with copy, so
     * each change starts from the latest value. The cash-back card toggles nextButtonEnabled; the
     * displayed card type and the objective selection toggle showNextButton.
     */
    data class UiState(
        val isOldSkip: Boolean,
        val showLoading: Boolean,
        val loadingText: Int,
        val isSyncedWithBank: Boolean,
        val showNextButton: Boolean,
        val nextButtonEnabled: Boolean,
        val cards: List<Card>,
        val featureValue: ExperimentVariant?
    )

    /**
     * One-shot instructions for the screen. Unlike uiState, which replays its current value to
     * each new collector, each effect is consumed once.
     */
    sealed class Effect {
        data object HideNoBankSyncedBottomSheet : Effect()
        data object ShowNoBankSyncedBottomSheet : Effect()

        sealed class Navigation : Effect() {
            /**
             * url holds a StringIds resource id, not a URL string. withResult defaults to true;
             * only the OPTIMIZE_SAVING branch of onCardNext sends false.
             */
            data class WebView(
                val url: Int,
                val withResult: Boolean = true,
                val shouldFinish: Boolean = false,
            ) : Navigation()

            /**
             * In each OpenHome sent by onCardNext exactly one flag is true: budget for ANALYZE,
             * opportunities for OPTIMIZE_BILLS and cashback for CASHBACK.
             */
            data class OpenHome(
                val startOpportunities: Boolean,
                val startBudget: Boolean,
                val startCashback: Boolean,
            ) : Navigation()

            data class OpenCredit(val credit: Credit) : Navigation()

            data object ShowCalneTor : Navigation()

            data object ShowOfferwall : Navigation()
            data object CLSubscription : Navigation()
            data object CDPSubscription : Navigation()
            /**
             * shouldFinish is true when sent from onCardNext. It is false when sent from card
             * calls to action and from the bottom-sheet event.
             */
            data class AddBank(
                val shouldFinish: Boolean
            ) : Navigation()
        }

        data object ScrollToNextStep : Effect()
        /**
         * observeState sends step 3 when hasOkStatus is true. getStepCount returns the same value
         * in that case.
         */
        data class JumpToStep(val step: Int) : Effect()
    }

    /**
     * Turns on both cash-back options in a launched coroutine and tracks the opt-in straight away,
     * without waiting for the update. A bare collect() just drains the flow so that its work runs.
     */
    private fun startOptinReassurance() {
        viewModelScope.launch {
            userPropertiesRepository.updateCashbackOptions(true, true).collect()
        }
        trackOptinReassurance()
    }

    /**
     * Built during construction with loading hidden, the next button hidden but enabled, and cards
     * from factory.buildCards() with no preferences. The experiment variant for the onboarding
     * feature key is resolved once here. The sync flag is set here, and nothing in this class
     * copies a new value into it later.
     */
    private fun createInitialUiState(): UiState = UiState(
        isOldSkip,
        false,
        StringIds.loadingDefault,
        isSyncedWithBankAsync(),
        false,
        true,
        factory.buildCards(),
        featureRepository.getFeature(FeatureKey.OB_PERSO_ANDROID).resolveFeature()
    )

    /**
     * Unlike factory.buildCards, this suspends and passes the first-visit flag and the user's
     * current preferences. onBoardingState is null when the connect-bank card is skipped, and it
     * is a real state when buildCards supplies one.
     */
    private suspend fun fetchCards(onBoardingState: OnBoardingState? = null): List<Card> =
        factory.loadCards(isFirstVisit, onBoardingRepository.getUserPreferences(), onBoardingState)

    /**
     * Called when the finish card is displayed. It hides the next button, then flips the flags
     * that init wrote and raises the loan-eligibility modal flag. Revenue tracking runs last.
     */
    private fun completeOnboarding() {
        uiStateFlow.update {
            it.copy(showNextButton = false)
        }
        preferences.putBoolean(Entry.SHOULD_SHOW_ONBOARDING, false)
        preferences.putBoolean(Entry.ONBOARDING_DONE, true)
        preferences.putBoolean(Entry.SHOW_MODAL_ELIGIBILITY_LOAN, true)
        preferences.putBoolean(Entry.REVENUE_SCORE_COME_FROM_ONBOARDING, false)
        trackOnboardingDone()
    }

    /**
     * Maps the category of the saved preferences to a loading text, with one text per
     * ObjectiveType. observeState shows this text while the onboarding state is collected.
     */
    private fun getObjectiveTitleRes(): Int {
        return when (onBoardingRepository.getUserPreferences().toCategory()) {
            ANALYZE -> StringIds.loadingAnalyze
            MANAGE_ACCOUNTS -> StringIds.loadingManageAccounts
            CASHBACK -> StringIds.loadingCashback
            CREDIT -> StringIds.loadingCredit
            OPTIMIZE_BILLS -> StringIds.loadingOptimizeBills
            BANK_OFFERS -> StringIds.loadingBankOffers
            OPTIMIZE_SAVING -> StringIds.loadingOptimizeSaving
        }
    }

    // The literal "null" is sent to tracking when no provider applies.
    private fun getProviderLabel(card: Card): String {
        return if (card is EnergyBill && uiState.value.isSyncedWithBank)
            "optimizable provider"
        else
            "null"
    }

    /**
     * Bank cards are checked before the when, so PanoraBank and ConnectBankAccount share the label
     * "bank". Any card not listed, such as HookCard or FinishCard, yields null. Each tracking
     * caller then returns without sending an event.
     */
    private fun getCardLabel(card: Card): String? {
        if (card is PanoraBank || card is ConnectBankAccount) return "bank"
        return when (card) {
            is CashBack -> "cashback"
            is CreditOffer -> "credit"
            is EnergyBill -> "energy"
            is HouseInsuranceBill -> "home insurance"
            is BorrowInsuranceBill -> "mortgage_insurance"
            is MobileBill -> "telco"
            is CreditBill -> "credit_consolidation"
            is Saving -> "savings"
            is ObjectivesCard -> "preferences"
            is BillForm -> "facture 2"
            is SituationForm -> "credit 2"
            else -> null
        }
    }

    /**
     * Gives the tracking label for an objective category. The accented strings go to analytics
     * exactly as written.
     */
    private fun getObjectiveLabel(const: ObjectiveType): String {
        return when (const) {
            ANALYZE -> "budget"
            MANAGE_ACCOUNTS -> "agrégation"
            CASHBACK -> "cashback"
            CREDIT -> "crédit"
            OPTIMIZE_BILLS -> "facture"
            BANK_OFFERS -> "banque"
            OPTIMIZE_SAVING -> "épargne"
        }
    }

    /**
     * A HookCard is labelled by its firstObjective, because getCardLabel has no label for it.
     */
    private fun getCardObjectiveLabel(card: HookCard): String {
        return getObjectiveLabel(card.firstObjective)
    }

    /**
     * runBlocking blocks whichever thread calls this, including the main thread, until hasOkStatus
     * returns. It is called at construction and from getStepCount; observeState suspends on
     * hasOkStatus instead.
     */
    private fun isSyncedWithBankAsync(): Boolean = runBlocking {
        accountRepository.hasOkStatus()
    }

    /**
     * Handles the main button of the displayed card. Objective, cash-back and credit cards may
     * scroll, open a subscription or ask to add a bank, depending on sync. Bill, savings and
     * bank-offer cards open a web view by resource id, and unlisted cards just scroll.
     * trackCardDisplayed runs afterwards, whichever branch was taken.
     */
    internal fun onCardCta(event: Event.OnCTA) {
        when (event.currentCard) {
            is ObjectivesCard -> {
                // Saves the chosen preferences, rebuilds the card list from them and hides the
                // next button, then scrolls on.
                syncOnBoardingData()
                uiStateFlow.update {
                    it.copy(
                        showNextButton = false,
                        cards = factory.buildCards(userPreferencesAffinity = onBoardingRepository.getUserPreferences()),
                    )
                }
                scrollToNextStep()
            }

            is ConnectBankAccount -> {
                showAddBank(shouldFinish = false)
                trackCardOpen(event.currentCard)
            }

            is PanoraBank -> {
                eventChannel.trySend(
                    Effect.Navigation.WebView(
                        url = StringIds.bankOfferUrl,
                    )
                )
            }

            is CashBack -> {
                // When the user is not synced, the cash-back call to action asks to add a bank
                // instead of opting in, and it does not scroll.
                if (uiState.value.isSyncedWithBank) {
                    startOptinReassurance()
                    scrollToNextStep()
                } else
                    showAddBank(shouldFinish = false)
            }

            is CreditOffer -> {
                if (uiState.value.isSyncedWithBank) {
                    // isLiveScoring chooses between a subscription screen picked by eligibility
                    // and a plain scroll. Users who are not synced are sent to add a bank first.
                    if(event.currentCard.isLiveScoring) {
                        openProductSubscription(event.currentCard.onBoardingEligibility)
                    } else {
                        scrollToNextStep()
                    }
                } else {
                    showAddBank(shouldFinish = false)
                }
            }

            is EnergyBill -> {
                eventChannel.trySend(
                    Effect.Navigation.WebView(
                        url = StringIds.energyUrl,
                    )
                )
            }

            is HouseInsuranceBill ->
                eventChannel.trySend(
                    Effect.Navigation.WebView(
                        url = StringIds.homeInsuranceUrl,
                    )
                )

            is BorrowInsuranceBill -> {
                eventChannel.trySend(
                    Effect.Navigation.WebView(
                        url = StringIds.mortgageInsuranceUrl,
                    )
                )
            }

            is CreditBill -> {
                eventChannel.trySend(
                    Effect.Navigation.WebView(
                        url = StringIds.creditConsolidationUrl,
                    )
                )
            }

            is MobileBill -> {
                eventChannel.trySend(
                    Effect.Navigation.WebView(
                        url = StringIds.telcoUrl,
                    )
                )
            }

            is Saving -> {
                eventChannel.trySend(
                    Effect.Navigation.WebView(
                        url = StringIds.savingsUrl,
                    )
                )
            }

            else -> {
                scrollToNextStep()
            }
        }
        // creditChecked is passed only for a credit card. For example, a ticked credit card
        // reports true, an unticked one reports false, and every other card reports null.
        trackCardDisplayed(
            event.currentCard,
            creditChecked.takeIf { event.currentCard is CreditOffer }
        )
    }

    /**
     * Runs when a card becomes visible. The step index is saved in a launched coroutine; indexOf
     * gives -1 for a card missing from the current list. The card type then sets the buttons:
     * cash-back disables next for synced users until the box is ticked, the finish card completes
     * onboarding, objective and hook cards hide next, and any other card shows it.
     */
    internal fun onCardChanged(card: Card) {
        viewModelScope.launch {
            val index = uiState.value.cards.indexOf(card)
            onBoardingRepository.saveOnboardingStep(index)
        }
        selectedCard = card
        when (card) {
            is CashBack -> {
                if (uiState.value.isSyncedWithBank.not())
                    null
                else
                    uiStateFlow.update {
                        it.copy(nextButtonEnabled = false)
                    }
            }

            is FinishCard -> completeOnboarding()
            is ObjectivesCard, is HookCard -> uiStateFlow.update {
                it.copy(showNextButton = false)
            }

            else -> uiStateFlow.update {
                it.copy(showNextButton = true)
            }
        }
        // trackCardSkip sends a displayed-type analytics event chosen by card type.
        trackCardSkip(card)
    }

    /**
     * For cash-back, the tick state becomes the next button's enabled state directly. For credit
     * it is only remembered for onCardCta's tracking, and other cards ignore it.
     */
    internal fun onCheckedChange(event: Event.OnCheckedChange) {
        when (event.currentCard) {
            is CashBack -> uiStateFlow.update {
                it.copy(nextButtonEnabled = event.isChecked)
            }

            is CreditOffer -> creditChecked = event.isChecked

            else -> Unit
        }
    }

    /**
     * Hides the sheet and scrolls on in both cases. fromAction changes only tracking: a dismissal
     * by the sheet's action sends two events, and any other dismissal sends one.
     */
    internal fun onNoBankSheetDismissed(event: Event.OnDismissNoBankBottomSheet) {
        eventChannel.trySend(Effect.HideNoBankSyncedBottomSheet)
        scrollToNextStep()
        if (event.fromAction) {
            trackAddBankIntro()
            trackAddBankSheet()
        } else
            trackNoBankSheet()
    }

    /**
     * The final call to action, reached through OnFinalCTACustom. The destination comes from the
     * category of the saved preferences. CREDIT and BANK_OFFERS need a synced bank and otherwise
     * ask to add one with shouldFinish true. MANAGE_ACCOUNTS always asks to add one.
     */
    internal fun onCardNext() {
        when (onBoardingRepository.getUserPreferences().toCategory()) {
            ANALYZE -> {
                eventChannel.trySend(
                    Effect.Navigation.OpenHome(
                        startOpportunities = false,
                        startBudget = true,
                        startCashback = false,
                    )
                )
            }

            MANAGE_ACCOUNTS -> showAddBank(shouldFinish = true)

            CREDIT -> {
                if (uiState.value.isSyncedWithBank.not())
                    showAddBank(shouldFinish = true)
                else
                    credit?.let {
                        eventChannel.trySend(
                            Effect.Navigation.OpenCredit(it),
                        )
                    }
            }

            OPTIMIZE_BILLS ->
                eventChannel.trySend(
                    Effect.Navigation.OpenHome(
                        startOpportunities = true,
                        startBudget = false,
                        startCashback = false,
                    )
                )

            CASHBACK -> {
                eventChannel.trySend(
                    Effect.Navigation.OpenHome(
                        startOpportunities = false,
                        startBudget = false,
                        startCashback = true,
                    )
                )
            }

            OPTIMIZE_SAVING -> {
                eventChannel.trySend(
                    Effect.Navigation.WebView(
                        url = StringIds.optimizeSavingUrl,
                        withResult = false,
                        shouldFinish = false,
                    )
                )
            }

            BANK_OFFERS -> {
                if (uiState.value.isSyncedWithBank.not())
                    showAddBank(shouldFinish = true)
                else
                    eventChannel.trySend(Effect.Navigation.ShowCalneTor)
            }

        }
    }


    /**
     * Stores the selection as filters at once. The next button shows only while at least one
     * objective is selected, so selecting one and then clearing it hides the button again.
     */
    internal fun onSelectObjective(event: Event.OnSelectObjective) {
        val filters = event.selectedList.toFilters()
        onBoardingRepository.setUserPreferences(filters)
        uiStateFlow.update {
            it.copy(showNextButton = event.selectedList.isNotEmpty())
        }
    }

    /**
     * Suspends while it reloads cards, which is why onUiEvent calls it inside a coroutine.
     */
    internal suspend fun handleSkip(event: Event.OnSkip) {
        when (event.currentCard) {
            is ConnectBankAccount -> {
                // Skipping the connect-bank card reloads the cards with no onboarding state and
                // replaces the list. Only then is the no-bank sheet shown, and dismissing that
                // sheet scrolls on through onNoBankSheetDismissed.
                val cards = fetchCards(onBoardingState = null)
                uiStateFlow.update {
                    it.copy(
                        cards = cards,
                    )
                }
                eventChannel.trySend(Effect.ShowNoBankSyncedBottomSheet)
                trackCardsLoaded()
                trackCardShown(event.currentCard)
            }

            else -> {
                // Re-enables next after a cash-back skip, undoing the disable that onCardChanged
                // applies for synced users.
                if (event.currentCard is CashBack)
                    uiStateFlow.update {
                        it.copy(nextButtonEnabled = true)
                    }
                scrollToNextStep()
                trackCardShown(event.currentCard)
            }
        }
    }

    /**
     * The snapshot is read before launching, so the user-properties save and the tracking event
     * use the same value. saveUserPreferences takes no argument, and the tracking call does not
     * wait for either save.
     */
    private fun syncOnBoardingData() {
        val userPreferences = onBoardingRepository.getUserPreferences()
        viewModelScope.launch {
            onBoardingRepository.saveUserPreferences()
            userPropertiesRepository.savePreferences(userPreferences).collect()
        }
        trackSyncedBank(userPreferences)
    }

    /**
     * RESULT_OK only scrolls. A result of 3 also re-tracks selectedCard as shown before scrolling.
     * Any other code, including RESULT_CANCELED, leaves the card in place.
     */
    internal fun onWebViewResult(event: Event.OnWebViewResult) {
        when (event.result) {
            Activity.RESULT_OK ->
                scrollToNextStep()
            3 -> {
                selectedCard?.let {
                    trackCardShown(it)
                }
                scrollToNextStep()
            }
        }
    }

    /**
     * Reached only for a synced live-scoring credit card. Credit line and CDP open their
     * subscription flows; OTHER opens a web view by resource id.
     */
    private fun openProductSubscription(eligibility: OnBoardingEligibility) {
        when (eligibility) {
            CREDIT_LINE -> eventChannel.trySend(Effect.Navigation.CLSubscription)
            CDP -> eventChannel.trySend(Effect.Navigation.CDPSubscription)
            OTHER -> eventChannel.trySend(Effect.Navigation.WebView(StringIds.creditOtherUrl))
        }
    }

    /**
     * The default of false is what the bottom-sheet event uses.
     */
    internal fun showAddBank(shouldFinish: Boolean = false) {
        eventChannel.trySend(Effect.Navigation.AddBank(shouldFinish = shouldFinish))
    }

    /**
     * Everything the screen reports. onUiEvent routes each event to its handler.
     */
    sealed class Event {
        data object LoadingTimeout : Event()
        data class OnCheckedChange(
            val isChecked: Boolean,
            val currentCard: Card
        ) : Event()

        data class OnCardDisplayed(val currentCard: Card) : Event()

        data class OnCTA(val currentCard: Card) : Event()

        data object OnFinalCTACustom : Event()

        data object OnCTADiscoverOpportunities : Event()

        data object OnCTADiscoverByMySelf : Event()
        data class OnSkip(val currentCard: Card) : Event()

        data class OnWebViewResult(val result: Int) : Event()

        data class OnSelectObjective(val selectedList: List<ObjectiveType>) : Event()
        data class OnDismissNoBankBottomSheet(val fromAction: Boolean) : Event()
        data object OnAddBankFromBottomSheet : Event()
        data object OnClickCashbackTerms : Event()
        data class OnOfferwallResult(val result: Int) : Event()
        data class OnFormChanged(
            val form: QuestionsCard,
            val question: FormQuestion,
            val selectedAnswer: FormAnswer
        ) : Event()
    }

    companion object

    /**
     * Each event runs in its own viewModelScope coroutine, which handleSkip needs because it
     * suspends. viewModelScope uses the main dispatcher, and its coroutines are cancelled when the
     * view model is cleared.
     */
    fun onUiEvent(uiEvent: Event) {
        viewModelScope.launch {
            when (uiEvent) {
                is Event.OnCTA -> onCardCta(uiEvent)
                is Event.OnCardDisplayed -> onCardChanged(uiEvent.currentCard)
                is Event.OnCheckedChange -> onCheckedChange(uiEvent)
                is Event.OnDismissNoBankBottomSheet -> onNoBankSheetDismissed(uiEvent)
                is Event.OnSelectObjective -> onSelectObjective(uiEvent)
                is Event.OnSkip -> handleSkip(uiEvent)
                is Event.OnWebViewResult -> onWebViewResult(uiEvent)
                // The click is tracked before onCardNext reads the same preferences category to
                // pick a destination.
                Event.OnFinalCTACustom -> {
                    trackCustomClick()
                    onCardNext()
                }
                Event.OnCTADiscoverOpportunities -> trackOpportunitiesClick()
                Event.OnCTADiscoverByMySelf -> trackHomeClick()
                Event.OnAddBankFromBottomSheet -> showAddBank()
                else -> Unit
            }
        }
    }

    fun scrollToNextStep() {
        eventChannel.trySend(Effect.ScrollToNextStep)
    }

    private fun trackOptinReassurance() {
        tracking.trackFireAndForget(
            AnalyticsEvent.CashbackAloActivatedEvent("onboarding card", "VB_OPTIN_REASSURANCE")
        )
    }

    /**
     * Called only from the connect-bank call to action, so the label sent is "bank".
     */
    private fun trackCardOpen(card: Card) {
        val label = getCardLabel(card) ?: return
        tracking.trackFireAndForget(AnalyticsEvent.OnboardingCardAddBankSectionClicked(label))
    }

    private fun trackAddBankIntro() {
        tracking.trackFireAndForget(
            AnalyticsEvent.OnboardingAddBankIntroSkipped(
                "ADD_BANK_INTRO_TIER_SCREEN",
                getObjectiveLabel(onBoardingRepository.getUserPreferences().toCategory())
            )
        )
    }

    /**
     * Returns without sending anything for the objectives card and for any card without a label.
     * The third field is always an empty string.
     */
    private fun trackCardDisplayed(card: Card, isEligibleCredit: Boolean?) {
        if (card is ObjectivesCard) return
        val providerLabel = getProviderLabel(card)
        val label = getCardLabel(card) ?: return
        tracking.trackFireAndForget(
            AnalyticsEvent.OnboardingOptimizationCardClicked(
                providerLabel,
                label,
                "",
                isEligibleCredit
            )
        )
    }

    /**
     * For cards outside the three named types, a missing label makes return leave the whole
     * function, so no event is sent.
     */
    private fun trackCardSkip(card: Card) {
        val event = when (card) {
            is ConnectBankAccount -> AnalyticsEvent.OnboardingAddBankIntroDisplayed(
                "ADD_BANK_INTRO_TIER_SCREEN",
                "",
                getObjectiveLabel(onBoardingRepository.getUserPreferences().toCategory())
            )

            is ObjectivesCard -> AnalyticsEvent.OnboardingPreferencesDisplayedEvent()
            is HookCard -> AnalyticsEvent.OnboardingHookDisplayed(
                getCardObjectiveLabel(card)
            )

            else -> {
                val providerLabel = getProviderLabel(card)
                val label = getCardLabel(card) ?: return
                AnalyticsEvent.OnboardingOptimizationCardDisplayedEvent(
                    providerLabel,
                    label,
                    ""
                )
            }
        }
        tracking.trackFireAndForget(event)
    }

    /**
     * Called after a skip and after web view result 3. For the connect-bank card it reuses the
     * add-bank intro event.
     */
    private fun trackCardShown(card: Card) {
        when (card) {
            is ConnectBankAccount -> trackAddBankIntro()
            else -> {
                val label = getCardLabel(card) ?: return
                tracking.trackFireAndForget(AnalyticsEvent.OnboardingOptimizationCardSkippedEvent(label, ""))
            }
        }
    }

    /**
     * The objective label is taken first, then calculateRate runs with the UiState sync flag. The
     * one computed amount goes to all three trackers, so they report the same figure.
     */
    private fun trackOnboardingDone() {
        tracking.trackFireAndForget(
            AnalyticsEvent.OnboardingOptimizationFinalStateDisplayedEvent(
                objective = getObjectiveLabel(
                    onBoardingRepository.getUserPreferences().toCategory()
                )
            )
        )
        val amount = onBoardingRepository.calculateRate(uiState.value.isSyncedWithBank)

        tracking.trackFireAndForget(AnalyticsEvent.OnboardingAllRevenues(amount))
        appsFlyer.trackOnboardingRevenue(amount)
        firebaseTracking.logOnboardingRevenue(amount)
    }

    internal fun trackCustomClick() {
        tracking.trackFireAndForget(
            AnalyticsEvent.OnboardingOptimizationFinalStateCtaClickedEvent(
                "custom",
                getObjectiveLabel(onBoardingRepository.getUserPreferences().toCategory())
            )
        )
    }

    internal fun trackHomeClick() {
        tracking.trackFireAndForget(
            AnalyticsEvent.OnboardingOptimizationFinalStateCtaClickedEvent(
                "home",
                getObjectiveLabel(onBoardingRepository.getUserPreferences().toCategory())
            )
        )
    }

    internal fun trackOpportunitiesClick() {
        tracking.trackFireAndForget(
            AnalyticsEvent.OnboardingOptimizationFinalStateCtaClickedEvent(
                "my opportunities",
                getObjectiveLabel(onBoardingRepository.getUserPreferences().toCategory())
            )
        )
    }

    /**
     * Called from observeState when hasOkStatus is true. The second value is the same literal
     * "null" string used elsewhere for tracking.
     */
    private fun trackNoThanksClick() {
        tracking.trackFireAndForget(
            AnalyticsEvent.OnboardingBillsDetectionDisplayed(
                getObjectiveLabel(onBoardingRepository.getUserPreferences().toCategory()),
                "null"
            )
        )
    }

    private fun trackNoBankSheet() {
        tracking.trackFireAndForget(AnalyticsEvent.OnboardingBankTierScreenDismissed())
    }

    private fun trackAddBankSheet() {
        tracking.trackFireAndForget(AnalyticsEvent.OnboardingBankTierScreenCtaLaterClicked())
    }

    private fun trackCardsLoaded() {
        tracking.trackFireAndForget(AnalyticsEvent.OnboardingBankTierScreenDisplayed())
    }

    /**
     * Unlike the other helpers, this uses trackAndObserve. It builds its labels from the passed
     * snapshot rather than reading the repository again.
     */
    private fun trackSyncedBank(userPreferences: UserPreferencesAffinity) {
        tracking.trackAndObserve(
            AnalyticsEvent.PreferencesSetEvent(
                TrackingInfo("onboarding"),
                userPreferences.getEnabledLabels(),
                getObjectiveLabel(userPreferences.toCategory())
            )
        )
    }

    /**
     * Starts the loading phase, and it must be called for the onboarding state to be collected.
     * Here hasOkStatus suspends rather than blocks. If the status is not ok and the constructor
     * flag is true, it loads preferences, shows loading and collects with DelayedCollector. If the
     * status is not ok and the flag is false, nothing happens. If the status is ok, it jumps to
     * step 3, shows loading, tracks, waits, then collects with ImmediateCollector.
     */
    fun observeState() {
        viewModelScope.launch {
            when {
                accountRepository.hasOkStatus().not() -> {
                    if(isSyncedWithBank) {
                        // Loaded first, so that getObjectiveTitleRes below reads the stored
                        // preferences.
                        onBoardingRepository.loadUserPreferences()
                        uiStateFlow.update {
                            it.copy(
                                showLoading = true,
                                loadingText = getObjectiveTitleRes()
                            )
                        }
                        // collect suspends this coroutine until the flow completes or
                        // viewModelScope is cancelled. Each call to observeState starts another
                        // collection.
                        onBoardingSyncedDataUseCase.observeOnBoardingState().collect(
                            DelayedCollector(this@OnBoardingPersoViewModel)
                        )
                    }
                }
                else -> {
                    eventChannel.trySend(Effect.JumpToStep(step = 3))
                    uiStateFlow.update {
                        it.copy(
                            showLoading = true,
                            loadingText = getObjectiveTitleRes()
                        )
                    }
                    trackNoThanksClick()
                    // Collection starts only after 1500 ms, while the loading text is on screen.
                    delay(1500)
                    onBoardingSyncedDataUseCase.observeOnBoardingState().collect(
                        ImmediateCollector(this@OnBoardingPersoViewModel)
                    )
                }
            }
        }
    }

    internal fun updateCredit(credit: Credit) {
        this.credit = credit
    }

    /**
     * A suspending entry for a caller that already holds an onboarding state. It reads the user's
     * preferences again on every call.
     */
    internal suspend fun buildCards(onBoardingState: OnBoardingState): List<Card> = fetchCards(onBoardingState)

    /** The saved card position, or -1 when none was saved. */
    internal fun currentIndex(): Int = preferences.getInt(Entry.ONBOARDING_STEP, -1)

    /**
     * Changes only showLoading and leaves loadingText as observeState set it.
     */
    internal fun setLoading(isLoading: Boolean) = uiStateFlow.update {
        it.copy(showLoading = isLoading)
    }

    /**
     * Blocks on hasOkStatus afresh, so the result can differ from uiState.value.isSyncedWithBank
     * if the status changed after construction. It returns 3 when the status is ok, the step
     * observeState jumps to, and 0 otherwise.
     */
    fun getStepCount() = when {
        isSyncedWithBankAsync() -> 3
        else -> 0
    }

}
