/*
 * Runs a preferences screen where the user ticks interest cards and switches coaching alert
 * channels on or off for each topic. The init block starts two collectors. One copies stored
 * preferences into both a saved copy and a working copy, then rebuilds the cards. The other wraps
 * each alert settings emission and rebuilds the alert sections. Card toggles change only the
 * working copy until onSaveClicked persists it, and the gap between the two copies drives
 * premiumPrompt. Alert toggles, by contrast, are written back to the settings repository at once.
 */
package com.cysarex.ui.preferenceuser

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.premium.PremiumStatus
import com.cysarex.R
import com.cysarex.data.entity.CoachingAlerts
import com.cysarex.data.entity.CoachingAlerts.AlertChannel.*
import com.cysarex.data.entity.CoachingAlerts.AlertTopic.*
import com.cysarex.data.entity.UserPreferencesAffinity
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.UserSettingsRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.preferenceuser.PreferenceTab.*
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PreferenceUserViewModel(
    val trackingInfo: TrackingInfo,
    private val tabOpenDefault: String,
    private val userPropertiesRepository: UserPropertiesRepository,
    private val notificationAlertSettingsRepository: UserSettingsRepository,
    private val tracking: OnboardingTracker,
    private val premiumAccountHelper: PremiumStatus,
) : ViewModel() {
    //State
    val selectedTab = MutableStateFlow(PreferenceTab.entries.firstOrNull { it.name == tabOpenDefault } ?: PreferenceTab.INTEREST)
    /**
     * True when the working settings differ from the saved ones, at least one card is enabled, and
     * at most four are enabled.
     */
    val premiumPrompt = MutableStateFlow(false)
    /**
     * Emitted true when the user tries to enable another card while more than three are already
     * on; nothing in this class sets it back to false.
     */
    val upsellPrompt = MutableStateFlow(false)

    /**
     * One pair per tab in entry order: an optional badge drawable (null means no badge) and the
     * tab's title resource.
     */
    val tabIconsAndLabels = MutableStateFlow<List<Pair<Int?, Int>>>(emptyList())
    /**
     * Last preferences read from or written to the repository; it is the baseline that
     * currentSettings is compared with.
     */
    var savedSettings: UserPreferencesAffinity = UserPreferencesAffinity()
    /**
     * Working copy changed by card toggles and persisted only by onSaveClicked.
     */
    private var currentSettings: UserPreferencesAffinity = UserPreferencesAffinity()
    /**
     * CoachingAlertsContent.equals always returns false, so every value emitted here counts as new
     * and is never conflated away.
     */
    private val coachingAlerts = MutableStateFlow(CoachingAlertsContent())
    /**
     * Holds the interest cards, each with isChecked copied from currentSettings.
     */
    val userAlertItems: MutableSharedFlow<List<PreferenceCard>> = MutableStateFlow(emptyList())
    val userAlertContent = MutableStateFlow(UserAlertItemContent())


    /**
     * Calls loadTabIcons before the collectors start, so the tab list is requested before any data
     * arrives.
     */
    init {
        tracking.trackAndObserve(AnalyticsEvent.PreferencesSeenEvent(trackingInfo.getTrackingSource()))
        loadTabIcons()
        viewModelScope.launch {
            userPropertiesRepository.preferences.collect {
                // A failed or empty result falls back to default preferences. Both copies are
                // reset, so any unsaved card edits are dropped whenever the repository emits.
                savedSettings = it.getOrNull() ?: UserPreferencesAffinity()
                currentSettings = it.getOrNull() ?: UserPreferencesAffinity()
                loadPreferenceItems()
            }
        }
        viewModelScope.launch {
            notificationAlertSettingsRepository.observeProfileSettings().collect {
                // Each emission is wrapped in a fresh content object so that readers of
                // coachingAlerts see the new list before loadUserAlerts runs.
                coachingAlerts.emit(
                    CoachingAlertsContent(
                        coachingAlertsList = it
                    )
                )
                loadUserAlerts()
            }
        }
    }

    /**
     * Maps the enums to analytics labels; for example, BILLS on PUSH_NOTIFICATIONS with activated
     * true sends coachingAlert "push" and theme "bills optimisation".
     */
    private fun trackPreferenceChange(
        type: CoachingAlerts.AlertTopic,
        channel: CoachingAlerts.AlertChannel,
        activated: Boolean
    ) {
        val coaching = when (channel) {
            PUSH_NOTIFICATIONS -> "push"
            HOME_PAGE_SUGGESTIONS -> "home suggestion"
            OPPORTUNITIES -> "opportunities"
            ACTIVITIES -> "activities"
        }
        val theme = when (type) {
            FUN -> "fun"
            LOAN -> "loan"
            INSURANCE -> "insurances"
            BILLS -> "bills optimisation"
            MORTGAGE -> "mortgage"
            SAVINGS -> "savings"
            CASHBACK -> "cashback"
            BANK -> "online bank"
        }
        tracking.trackAndObserve(
            AnalyticsEvent.AlertsSettingsChannelPreferencesChoice(
                coachingAlert = coaching,
                activated = activated,
                theme = theme,
                trackingSource = trackingInfo.getTrackingSource()
            )
        )

    }

    /**
     * INTEREST never gets a badge, while NOTIFICATIONS and DISPLAY show the premium badge only for
     * non-premium accounts. This runs once from init, so a later change in premium status does not
     * update the badges.
     */
    private fun loadTabIcons() {
        viewModelScope.launch {
            tabIconsAndLabels.emit(
                PreferenceTab.entries.map {
                    Pair(
                        when (it) {
                            INTEREST -> null
                            NOTIFICATIONS, DISPLAY -> if (isPremiumAccount()) null else R.drawable.img_bankin_plus
                        },
                        it.titleRes
                    )
                }
            )
        }

    }

    /**
     * Each section gets a fresh mutable copy of its topic's channels, or an empty list when the
     * topic is missing, and the whole list is wrapped in UserAlertItemContent so that every
     * rebuild reaches collectors.
     */
    private fun loadUserAlerts() {
        viewModelScope.launch {
            userAlertContent.emit(
                UserAlertItemContent(
                    userAlertItem = listOf(
                        CoachingAlertSection.FunSection.apply { items = getCoachingAlertsOf(this.category) },
                        CoachingAlertSection.LoanSection.apply { items = getCoachingAlertsOf(this.category) },
                        CoachingAlertSection.BillsSection.apply { items = getCoachingAlertsOf(this.category) },
                        CoachingAlertSection.MortgageSection.apply { items = getCoachingAlertsOf(this.category) },
                        CoachingAlertSection.SavingsSection.apply { items = getCoachingAlertsOf(this.category) },
                        CoachingAlertSection.CashbackSection.apply { items = getCoachingAlertsOf(this.category) },
                        CoachingAlertSection.BankSection.apply { items = getCoachingAlertsOf(this.category) }
                    )
                )
            )
        }
    }


    private fun loadPreferenceItems() {
        viewModelScope.launch {
            val items = listOf(
                PreferenceCard.AnalyseCard.apply { this.isChecked = currentSettings.analysis },
                PreferenceCard.AccountCentralisationCard.apply { this.isChecked = currentSettings.accountCentralisation },
                PreferenceCard.SavingCard.apply { this.isChecked = currentSettings.saving },
                PreferenceCard.BankCard.apply { this.isChecked = currentSettings.bank },
                PreferenceCard.BillsCard.apply { this.isChecked = currentSettings.bills },
                PreferenceCard.ConsumerLoanCard.apply { this.isChecked = currentSettings.consumerLoan },
                PreferenceCard.CashbackCard.apply { this.isChecked = currentSettings.cashback }
            )
            // Example: saved has {analysis} and current has {analysis, saving}; they differ, one
            // is enabled and the count of 2 is at most 4, so the result is true. After a save,
            // saved equals current and the result is false.
            premiumPrompt.emit(savedSettings != currentSettings && currentSettings.hasAnyEnabled() && currentSettings.countEnabled() <= 4)
            userAlertItems.emit(items)
        }
    }

    /**
     * The result is a copy, so changes made through a section's items do not touch coachingAlerts.
     */
    private fun getCoachingAlertsOf(topic: CoachingAlerts.AlertTopic): MutableList<CoachingAlerts.ChannelValue> =
        coachingAlerts.value
            .coachingAlertsList
            .find { it.getAlertTopic() == topic }
            ?.getChannelList()
            ?.toMutableList()
            ?: mutableListOf()

    fun isPremiumAccount(): Boolean = premiumAccountHelper.isPremium()

    fun onCoachingAlertToggled(
        type: CoachingAlerts.AlertTopic,
        channel: CoachingAlerts.AlertChannel,
        enabled: Boolean
    ) {
        trackPreferenceChange(type, channel, enabled)
        // Updates the channel flag in place inside the stored list, and only when that list is a
        // MutableList; otherwise the value stays as it was.
        coachingAlerts.value
            .coachingAlertsList
            .find { it.getAlertTopic() == type }
            ?.let { it.getChannelList() as? MutableList<CoachingAlerts.ChannelValue> }
            ?.replaceAll { if (it.channel == channel) it.copy(value = enabled) else it }
        // Rebuilds the sections from the updated list before the save starts.
        loadUserAlerts()

        viewModelScope.launch {
            // Sends the whole alert list, not just the changed topic, and ignores whatever the
            // save flow emits.
            notificationAlertSettingsRepository.saveProfileSettings(coachingAlerts.value.coachingAlertsList).collect { }
        }
    }

    fun selectTab(preferenceTab: PreferenceTab) {
        viewModelScope.launch {
            selectedTab.emit(preferenceTab)
        }
    }

    /**
     * Disabling is always allowed. Enabling is blocked once more than three cards are on: with 4
     * enabled, a fifth triggers upsellPrompt and nothing changes, while with 3 enabled, a fourth
     * is accepted.
     */
    fun onPreferenceItemToggled(userPreferenceItem: PreferenceCard, enabled: Boolean) {
        viewModelScope.launch {
            if (currentSettings.countEnabled() > 3 && enabled) {
                upsellPrompt.emit(true)
            } else {
                // Cards are matched by their title string; an unknown title leaves the settings
                // unchanged, but the cards are still rebuilt.
                currentSettings = when (userPreferenceItem.title) {
                    "Analyse" -> currentSettings.copy(analysis = enabled)
                    "Centralisation comptes" -> currentSettings.copy(accountCentralisation = enabled)
                    "Epargne" -> currentSettings.copy(saving = enabled)
                    "Bank" -> currentSettings.copy(bank = enabled)
                    "Factures" -> currentSettings.copy(bills = enabled)
                    "Crédit" -> currentSettings.copy(consumerLoan = enabled)
                    "Cashback" -> currentSettings.copy(cashback = enabled)
                    else -> currentSettings
                }
                loadPreferenceItems()

            }
        }

    }

    fun onSaveClicked() {
        // The event type is chosen from savedSettings as it was before this save: a modified event
        // if anything was already saved, otherwise a first-time set event.
        if (savedSettings.hasAnyEnabled()) {
            tracking.trackAndObserve(AnalyticsEvent.PreferencesModifiedEvent(currentSettings.getEnabledLabels()))
        } else {
            tracking.trackAndObserve(
                AnalyticsEvent.PreferencesSetEvent(
                    trackingInfo,
                    currentSettings.getEnabledLabels()
                )
            )
        }
        viewModelScope.launch {
            userPropertiesRepository.savePreferences(currentSettings).collect {
                // Each emission of the save flow marks the working copy as saved, and the rebuild
                // that follows clears premiumPrompt.
                savedSettings = currentSettings
                loadPreferenceItems()
            }
        }
    }


    /**
     * equals always returns false while hashCode follows the list, so a StateFlow never treats two
     * of these values as equal.
     */
    data class CoachingAlertsContent(val coachingAlertsList: List<CoachingAlerts> = listOf()) {
        override fun equals(other: Any?): Boolean = false

        override fun hashCode(): Int {
            return coachingAlertsList.hashCode()
        }
    }

    /**
     * Uses the same always-unequal equals so that every sections rebuild is emitted to
     * userAlertContent.
     */
    data class UserAlertItemContent(val userAlertItem: List<CoachingAlertSection> = listOf()) {
        override fun equals(other: Any?): Boolean = false

        override fun hashCode(): Int {
            return userAlertItem.hashCode()
        }
    }
}
