/*
 * Keeps a local copy of the coaching alerts in step with the repository and publishes it as
 * UserAlertItemContent. Each repository emission replaces the copy. A toggle edits the copy,
 * republishes it at once, then saves the whole list. The host must call setUpgradeAction before
 * users toggle.
 */
package coaching

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.premium.PremiumStatus
import com.cysarex.data.entity.CoachingAlerts
import com.cysarex.data.repository.UserSettingsRepository
import com.cysarex.ui.preferenceuser.CoachingAlertSection
import com.cysarex.ui.preferenceuser.PreferenceUserViewModel.UserAlertItemContent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Coaching notification settings: one push toggle per alert topic. Switching a topic off needs a
 * paid plan; a free user gets the upgrade action instead.
 */
class NotificationSettingsCoachingViewModel(
    private val userSettingsRepository: UserSettingsRepository,
    private val premiumStatus: PremiumStatus,
) : ViewModel() {

    /**
     * Holds an empty UserAlertItemContent until the repository's first emission.
     */
    val userAlertContent = MutableStateFlow(UserAlertItemContent())

    private var coachingAlerts: List<CoachingAlerts> = emptyList()
    /**
     * Until setUpgradeAction is called, a blocked toggle does nothing.
     */
    private var upgradeAction: () -> Unit = {}

    init {
        viewModelScope.launch {
            // Runs in viewModelScope, so collection stops when the view model is cleared.
            userSettingsRepository.observeProfileSettings().collect {
                coachingAlerts = it
                loadUserAlerts()
            }
        }
    }

    fun setUpgradeAction(action: () -> Unit) {
        upgradeAction = action
    }

    fun onCoachingAlertToggled(
        type: CoachingAlerts.AlertTopic,
        channel: CoachingAlerts.AlertChannel,
        enabled: Boolean
    ) {
        // Only switching off is gated. For a free user it calls upgradeAction and leaves the
        // alerts and the published content unchanged.
        if (!enabled && !premiumStatus.isPremium()) {
            upgradeAction()
            return
        }
        // Rebuilds only the matching topic and flips just the matching channel. Channels A=true
        // and B=true, with A switched off, become A=false and B=true.
        coachingAlerts = coachingAlerts.map { alerts ->
            if (alerts.getAlertTopic() != type) alerts
            else CoachingAlerts(alerts.topic, alerts.channels.map { if (it.channel == channel) it.copy(value = enabled) else it })
        }
        // Published before the save starts, so the screen shows the change whatever the save
        // returns.
        loadUserAlerts()
        viewModelScope.launch {
            // Sends the full alert list. The empty collect only runs the flow.
            userSettingsRepository.saveProfileSettings(coachingAlerts).collect { }
        }
    }

    private fun loadUserAlerts() {
        // Seven sections in a fixed order. onEach sets items on each section value in place, and a
        // topic with no alerts gets an empty list.
        userAlertContent.value = UserAlertItemContent(
            userAlertItem = listOf(
                CoachingAlertSection.FunSection,
                CoachingAlertSection.LoanSection,
                CoachingAlertSection.BillsSection,
                CoachingAlertSection.MortgageSection,
                CoachingAlertSection.SavingsSection,
                CoachingAlertSection.CashbackSection,
                CoachingAlertSection.BankSection
            ).onEach { section ->
                section.items = coachingAlerts.find { it.getAlertTopic() == section.category }?.getChannelList() ?: emptyList()
            }
        )
    }
}
