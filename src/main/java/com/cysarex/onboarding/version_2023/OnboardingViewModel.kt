/*
 * Runs the onboarding screen's state and analytics. At construction it builds the card list once
 * from whether the account has an OK status, and marks the onboarding preference flags as seen.
 * While the screen is open, handleMessage toggles fields of onboardingState, and saveSelectedCards
 * later reads that state to track and persist it. Card interactions map each Product to a category
 * string before sending events. completeOnboarding writes the end-of-onboarding flags and sends
 * one computed revenue score to three trackers.
 */
package com.cysarex.onboarding.version_2023

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.account.AccountRepository
import app.analytics.AnalyticsTracker
import app.lenders.Message as Message2
import app.prefs.premium.PremiumStatus
import com.cysarex.data.entity.UserPreferencesAffinity
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.tracking.AppsFlyer
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class OnboardingViewModel(
    private val cardFactory: AccountOnboardingPlanner,
    private val accountRepository: AccountRepository,

    private val userPropertiesRepository: UserPropertiesRepository,
    private val preferences: EncryptedPreferences,
    private val tracking: OnboardingTracker,
    private val askCashbackOptInSpec: CashbackRepository,
    private val premiumAccountHelper: PremiumStatus,
    private val appsFlyer: AppsFlyer,
    private val firebaseTracking: AnalyticsTracker
) : ViewModel() {
    /**
     * Built only once, here. hasActiveAccount blocks construction until the repository answers,
     * and nothing shown rebuilds the list afterwards.
     */
    private val cards = MutableStateFlow(
        cardFactory.buildItems(hasActiveAccount())
    )
    /**
     * The same MutableStateFlow instance as cards, not a read-only copy.
     */
    val visibleCards = cards

    /**
     * Starts from a default UserPreferencesAffinity. handleMessage changes it and
     * saveSelectedCards reads it.
     */
    val onboardingState = MutableStateFlow(
        UserPreferencesAffinity()
    )

    /**
     * Starts hidden and changes only through showReassurance and hideReassurance.
     */
    val reassuranceVisible = MutableStateFlow(false)

    /**
     * Runs on every construction. SHOULD_SHOW_ONBOARDING goes back to false only in
     * completeOnboarding.
     */
    init {
        preferences.putBoolean(Entry.ONBOARDING_ANIMATION_SEEN, true)
        preferences.putBoolean(Entry.SHOULD_SHOW_ONBOARDING, true)
        preferences.putBoolean(Entry.ONBOARDING_SEEN, true)
    }

    /**
     * Picks the field from the first element of message.arg. An empty arg list gives null, and an
     * unlisted label matches no branch, so the state stays unchanged. Each branch copies the
     * current value, so other fields are kept. For example, arg ["Epargne"] with value true sets
     * only saving = true.
     */
    fun handleMessage(message: Message2, value: Boolean) {
        viewModelScope.launch {
            when (message.arg.firstOrNull()) {
                "Bank" -> onboardingState.emit(
                    onboardingState.value.copy(bank = value)
                )
                "Analyse" -> onboardingState.emit(
                    onboardingState.value.copy(analysis = value)
                )
                "Centralisation comptes" -> onboardingState.emit(
                    onboardingState.value.copy(accountCentralisation = value)
                )
                "Cashback" -> onboardingState.emit(
                    onboardingState.value.copy(cashback = value)
                )
                "Crédit" -> onboardingState.emit(
                    onboardingState.value.copy(consumerLoan = value)
                )
                "Factures" -> onboardingState.emit(
                    onboardingState.value.copy(bills = value)
                )
                "Epargne" -> onboardingState.emit(
                    onboardingState.value.copy(saving = value)
                )
            }
        }
    }

    fun onCardClick(card: Product) = trackCardClick(card)

    private val introScreenName = "ADD_BANK_INTRO_TIER_SCREEN"

    fun onOnboardingFinished() = completeOnboarding()

    /**
     * Account2 cards send the intro-displayed event with the fixed screen name. Every other card
     * sends its provider label and category.
     */
    private fun trackCardClick(card: Product) {
        val event = when (card) {
            is Product.Account2 -> AnalyticsEvent.OnboardingAddBankIntroDisplayed(
                introScreenName, ""
            )
            else -> AnalyticsEvent.OnboardingOptimizationCardDisplayedEvent(
                provider = getProviderLabel(card),
                category = getCardCategory(card) ?: return,
                iban = ""
            )
        }
        tracking.trackFireAndForget(event)
    }

    /**
     * The flags are written before any event is sent. The revenue score is computed once, so the
     * tracker, AppsFlyer and Firebase all receive the same number.
     */
    private fun completeOnboarding() {
        preferences.putBoolean(Entry.SHOULD_SHOW_ONBOARDING, false)
        preferences.putBoolean(Entry.ONBOARDING_DONE, true)
        preferences.putBoolean(Entry.SHOW_MODAL_ELIGIBILITY_LOAN, true)
        preferences.putBoolean(Entry.REVENUE_SCORE_COME_FROM_ONBOARDING, false)
        tracking.trackFireAndForget(
            AnalyticsEvent.OnboardingOptimizationFinalStateDisplayedEvent()
        )
        //track onboarding revenue
        val revenueScore = computeRevenueScore()
        tracking.trackFireAndForget(AnalyticsEvent.OnboardingAllRevenues(revenueScore))
        //track for appsflyer
        appsFlyer.trackOnboardingRevenue(revenueScore)
        //track for firebase
        firebaseTracking.logOnboardingRevenue(revenueScore)
    }

    /**
     * Adds fixed amounts per condition: cashback enabled 1.8, active account 5, premium or plus
     * trial 8. With cashback and an active account but no premium, the result is 6.8. With all
     * three it is the maximum, 14.8, and with none it is 0.0. hasActiveAccount blocks the thread
     * again here.
     */
    private fun computeRevenueScore(): Double {
        var onboardingRev = 0.0
        if (askCashbackOptInSpec.isCashbackEnabled()) {
            onboardingRev += 1.8
        }

        if (hasActiveAccount()) {
            onboardingRev += 5
        }

        if (premiumAccountHelper.isPremium() || premiumAccountHelper.isPlusTrialUser()) {
            onboardingRev += 8
        }
        return onboardingRev
    }

    /**
     * Returns the literal text "null", not a Kotlin null, for every card except a SavingsEnergy
     * card with hasBankSync.
     */
    private fun getProviderLabel(card: Product): String {
        return if (card is Product.SavingsEnergy && card.hasBankSync) {
            "optimizable provider"
        } else {
            "null"
        }
    }

    /**
     * The when has no else, so it must stay exhaustive over Product: a new subtype needs a branch
     * here or the code won't compile. Only Account2 maps to null, and the callers' ?: return then
     * sends nothing for it.
     */
    private fun getCardCategory(card: Product): String? {
        return when (card) {
            is Product.Account2 -> null
            Product.Overview -> "preferences"
            is Product.SavingsPhone -> "telco"
            is Product.SavingsEnergy -> "energy"
            is Product.NewBank, is Product.BankFees -> "bank"
            Product.Skip -> "cashback"
            is Product.Loan, Product.LoanNone -> "credit"
            is Product.SavingsInsurances -> "mortgage_insurance"
            is Product.SavingsHouse -> "home insurance"
            is Product.SavingsTaxes -> "savings"
            is Product.SavingsRegroupLoan -> "credit_consolidation"
        }
    }

    /**
     * No event is sent for Account2 cards, because they have no category.
     */
    fun trackCardImpression(card: Product) {
        val category = getCardCategory(card) ?: return
        tracking.trackFireAndForget(
            AnalyticsEvent.OnboardingCardAddBankSectionClicked(category)
        )
    }

    /**
     * Uses the same screen name as the intro-displayed event in trackCardClick.
     */
    fun trackScreenView() {
        tracking.trackFireAndForget(
            AnalyticsEvent.OnboardingAddBankIntroSkipped(introScreenName)
        )
    }

    /**
     * No event is sent for Account2 cards.
     */
    fun trackCardDetails(card: Product) {
        val category = getCardCategory(card) ?: return
        tracking.trackFireAndForget(
            AnalyticsEvent.OnboardingOptimizationAddBankBannerClicked(category)
        )
    }

    fun trackCardOptIn(
        card: Product,
        optedIn: Boolean?
    ) {
        // The ?: return is evaluated while the event arguments are built, so for Account2 no event
        // is created or sent.
        tracking.trackFireAndForget(
            AnalyticsEvent.OnboardingOptimizationCardClicked(
                provider = getProviderLabel(card),
                category = getCardCategory(card) ?: return,
                iban = "",
                optedToOptimize = optedIn,
            )
        )
    }

    /**
     * runBlocking blocks the calling thread until hasOkStatus finishes. It is called during
     * construction and again from computeRevenueScore.
     */
    fun hasActiveAccount(): Boolean = runBlocking { accountRepository.hasOkStatus() }

    /**
     * No event is sent for Account2 cards.
     */
    fun trackCardDismiss(card: Product) {
        val category = getCardCategory(card) ?: return
        return tracking.trackFireAndForget(
            AnalyticsEvent.OnboardingOptimizationCardSkippedEvent(category, iban = "")
        )
    }

    fun trackHomeClick() = tracking.trackFireAndForget(
        AnalyticsEvent.OnboardingOptimizationFinalStateCtaClickedEvent(ctaText = "home")
    )

    fun trackOpportunitiesClick() = tracking.trackFireAndForget(
        AnalyticsEvent.OnboardingOptimizationFinalStateCtaClickedEvent(ctaText = "my opportunities")
    )

    /**
     * Uses trackAndObserve, unlike most of the other tracking calls here.
     */
    fun trackIntroSkip() {
        tracking.trackAndObserve(
            AnalyticsEvent.OnboardingPreferencesDisplayedEvent()
        )
    }

    fun trackPrimaryAction() = tracking.trackFireAndForget(
        AnalyticsEvent.OnboardingBankTierScreenDismissed()
    )

    fun trackSecondaryAction() = tracking.trackFireAndForget(
        AnalyticsEvent.OnboardingBankTierScreenCtaLaterClicked()
    )

    fun trackTertiaryAction() = tracking.trackFireAndForget(AnalyticsEvent.OnboardingBankTierScreenDisplayed())

    /**
     * The tracked labels come from the state at call time. The save reads onboardingState.value
     * when the coroutine runs, and collect() without an action just runs the flow, discarding its
     * values.
     */
    fun saveSelectedCards() {
        tracking.trackAndObserve(
            AnalyticsEvent.PreferencesSetEvent(
                trackingInfo = TrackingInfo("onboarding"),
                preferences = onboardingState.value.getEnabledLabels()
            )
        )
        viewModelScope.launch {
            userPropertiesRepository.savePreferences(
                userPreferences = onboardingState.value
            ).collect()
        }
    }

    /**
     * Turns both cashback options on. Each value the flow emits sends one activation event, so the
     * number of events equals the number of emissions.
     */
    @SuppressLint("CheckResult")
    fun observeCards() {
        viewModelScope.launch {
            userPropertiesRepository.updateCashbackOptions(true, true).collect {
                tracking.trackFireAndForget(
                    AnalyticsEvent.CashbackAloActivatedEvent("onboarding card", "VB_OPTIN_REASSURANCE")
                )
            }
        }
    }

    /**
     * Emitting false while the flag is already false does not notify collectors, because StateFlow
     * skips equal values.
     */
    fun hideReassurance() {
        viewModelScope.launch {
            reassuranceVisible.emit(false)
        }
    }

    /**
     * Emitting true while the flag is already true does not notify collectors either.
     */
    fun showReassurance() {
        viewModelScope.launch {
            reassuranceVisible.emit(true)
        }
    }
}
