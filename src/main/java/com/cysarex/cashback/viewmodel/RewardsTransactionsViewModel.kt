/*
 * Backs a cashback rewards screen: on creation it clears a stored expiring-cashback highlight and
 * then starts collecting rewards into State. Other methods expose paged transactions per tab and a
 * userId-to-first-name map as LiveData, read and write onboarding flags in encrypted preferences,
 * and send analytics events. The onboarding flags work in order: markJackpotOnboardingSeen stores
 * the date that shouldShowOnboarding checks, and markExplanationOnboardingSeen then turns that
 * check off.
 */
package com.cysarex.cashback.viewmodel

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.cashback.local.Rewards
import com.cysarex.data.cashback.RewardsTransaction
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.utils.date.BkLocalDate
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import app.environment.BadgesManager
import kotlinx.coroutines.launch
import androidx.paging.PagingData
import app.cashback.model.RewardsTab
import app.user.UserRepository

class RewardsTransactionsViewModel(
    private val cashbackRepository: CashbackRepository2,
    private val userRepository: UserRepository,
    private val tracking: OnboardingTracker,
    private val cashbackOptInSpec: CashbackRepository,
    private val preferences: EncryptedPreferences,

    badge: BadgesManager,
) : BkViewModel<RewardsTransactionsViewModel.State>() {

    init {

        // Reset the expiring-cashback highlight and refresh the badge
        with(preferences) {
            if (containsAll(Entry.HIGHLIGHT_CASHBACK_EXPIRE_SOON)) {
                // The flag is written before badge.refreshCashback() is called, so the refresh
                // runs after the cleared value is stored.
                putBoolean(Entry.HIGHLIGHT_CASHBACK_EXPIRE_SOON, false)
                badge.refreshCashback()
            }
        }

        // Runs last in init, after the preference step.
        loadRewards()
    }

    private fun loadRewards() {
        // Collection lives in viewModelScope and ends when the view model is cleared; each
        // successful result replaces rewards, and a failed one keeps the previous value.
        viewModelScope.launch {
            cashbackRepository.fetchRewards()
                .collect { result ->
                    if (result.isSuccess) {
                        updateState { state -> state.copy(rewards = result.getOrNull()) }
                    }
                }
        }
    }

    fun isCashbackEligible(): Boolean = cashbackOptInSpec.isEligibleForCashback()

    fun pagedTransactions(filter: RewardsTab): LiveData<PagingData<RewardsTransaction>> = run {
        // Each call builds a new LiveData, with the tab's trackingKey passed as vendor and its
        // transactionTypes passed as results.
        cashbackRepository.observeTransactions(
            vendor = filter.trackingKey,
            results = filter.transactionTypes,
        ).asLiveData()
    }

    fun observeSponsees(): LiveData<Map<String, String>> = SponseesFlow(userRepository.sponsees)
        .asLiveData()

    override fun createInitialState(): State = State()

    fun trackBalanceHistoryDisplayed(from: String, defaultTab: String, amount: Double) {
        tracking.trackFireAndForget(
            trackingEvent = AnalyticsEvent.CashbackBalanceHistoryDisplayedEvent(
                from = from,
                defaultTab = defaultTab,
                amount = amount,
            ),
        )
    }

    fun trackPluginLinkSent() {
        tracking.trackFireAndForget(
            trackingEvent = AnalyticsEvent.PluginLinkSentDisplayedEvent(
                type = "tuile cagnotte",
            ),
        )
    }

    fun shouldShowOnboarding(): Boolean {
        // True only when purchase and jackpot onboarding were seen, the explanation was not, and
        // the stored jackpot date is yesterday. With no stored date the default is today, so the
        // result is false; if markJackpotOnboardingSeen stored the date the day before, the check
        // passes.
        return preferences.getBoolean(Entry.NEW_PURCHASE_ONBOARDING_CASHBACK_SEEN, false) &&
            preferences.getBoolean(Entry.NEW_JACKPOT_ONBOARDING_CASHBACK_SEEN, false) &&
            !preferences.getBoolean(Entry.NEW_EXPLANATION_ONBOARDING_CASHBACK_SEEN, false) &&
            BkLocalDate(
                preferences.getString(
                    Entry.NEW_JACKPOT_ONBOARDING_CASHBACK_DATE,
                    BkLocalDate.now().toString(),
                ),
            ).isYesterday
    }

    fun isJackpotOnboardingPending(): Boolean =
        !preferences.getBoolean(Entry.NEW_JACKPOT_ONBOARDING_CASHBACK_SEEN, false)

    fun onHelpClicked(from: String = "cashback historic") {
        tracking.trackFireAndForget(AnalyticsEvent.HelpBtnClicked(from = from))
        // The help event is tracked before the Help route is emitted.
        navigateTo(Route.Help)
    }

    fun markExplanationOnboardingSeen() {
        preferences.putBoolean(Entry.NEW_EXPLANATION_ONBOARDING_CASHBACK_SEEN, true)
    }

    fun markJackpotOnboardingSeen() {
        preferences.putBoolean(Entry.NEW_JACKPOT_ONBOARDING_CASHBACK_SEEN, true)
        // The date is stored together with the seen flag because shouldShowOnboarding measures its
        // one-day wait from it.
        preferences.putString(Entry.NEW_JACKPOT_ONBOARDING_CASHBACK_DATE, BkLocalDate.now().toString())
    }

    data class State(
        val rewards: Rewards? = null,
        val filters: List<RewardsTab> = RewardsTab.entries,
        val sponsees: Map<String, String> = mapOf()
    )

    sealed class Route : ConsumableEvent.Path {
        object Help : Route()
    }

}
