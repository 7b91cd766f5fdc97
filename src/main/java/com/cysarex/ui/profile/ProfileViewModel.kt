/*
 * Holds the profile screen as one ProfileState in LiveData and rebuilds that whole state in
 * publish. publish is called from init and again whenever the sponsorship or the cashback card's
 * visibility changes. The sections are built from the application's string and drawable resources,
 * with the sponsorship value feeding the counter and the sponsor card. Navigation is wrapped in a
 * ConsumableEvent on a separate LiveData, so screen state and navigation travel apart.
 */
package com.cysarex.ui.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.navigation2.OfferwallNavigator
import app.user.UserRepository
import com.cysarex.R
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.BankValidationStatus
import com.cysarex.data.entity.UserSponsorship
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The profile screen: the user's e-mail under the toolbar, then the sections of actions, the
 * sponsorship card and the cashback extension card. Taps come back through [ProfileAdapter.ProfileListener]
 * and leave as [NavigationEvent]s on [event].
 */
class ProfileViewModel(
    application: Application,
    private val userRepository: UserRepository,
    private val preferences: EncryptedPreferences,
) : AndroidViewModel(application), ProfileAdapter.ProfileListener {

    /**
     * The whole screen content; publish always sets menuEvent to PreferenceUser.
     */
    data class ProfileState(
        val subtitle: String,
        val menuEvent: NavigationEvent,
        val sections: List<ProfileAdapter.ProfileItem>,
    )

    /**
     * Where a tap leads; [path] is the deep link of an event the activity has no screen for.
     */
    sealed class NavigationEvent(open val path: String = "") : ConsumableEvent.Path {
        data object Credit : NavigationEvent()
        data object Budgets : NavigationEvent()
        data object Goal : NavigationEvent()
        data object Articles : NavigationEvent()
        data object Sponsorship : NavigationEvent()
        data object HighlightedBanks : NavigationEvent()
        data object PreferenceUser : NavigationEvent()
        data object CashbackExtension : NavigationEvent()
        /** The settings screen, which opens by the settings link (as the widget's tap does). */
        data object Settings : NavigationEvent("bankin://settings")
        /**
         * The only event that carries data: the subscription tier, the bank and the entry point
         * for an offer wall.
         */
        data class BankNavigationEvent(
            val tier: OfferwallNavigator.SubscriptionTier,
            val bankId: Int,
            val entryPoint: OfferwallNavigator.OfferwallEntryPoint?,
        ) : NavigationEvent()
    }

    data class HeaderItem(val title: String, val navigationEvent: NavigationEvent) : ProfileAdapter.ProfileItem {
        override val type = ProfileAdapter.ProfileItemType.HEADER
    }

    data class SectionItem(
        val title: String,
        val info: String?,
        val items: List<ProfileAdapter.ProfileItem>,
    ) : ProfileAdapter.ProfileItem {
        override val type = ProfileAdapter.ProfileItemType.SECTION
    }

    /**
     * Not a data class, so two cards compare by identity. SponsorItem is a card with no actions
     * that only carries the sponsorship status, which is null before a sponsorship is known.
     */
    open class CardItem(val actions: List<ProfileAdapter.ProfileItem>) : ProfileAdapter.ProfileItem {
        override val type = ProfileAdapter.ProfileItemType.CARD

        class SponsorItem(val status: BankValidationStatus?) : CardItem(emptyList())
    }

    /**
     * benefits defaults to empty, and no action built in publish sets any.
     */
    data class ActionItem(
        val title: String,
        val icon: Int,
        val navigationEvent: NavigationEvent,
        val benefits: List<BenefitItem> = emptyList(),
    ) : ProfileAdapter.ProfileItem {
        override val type = ProfileAdapter.ProfileItemType.ACTION
    }

    data class BenefitItem(val text: String, val icon: Int) : ProfileAdapter.ProfileItem {
        override val type = ProfileAdapter.ProfileItemType.BENEFIT
    }

    data object CashbackExtensionItem : ProfileAdapter.ProfileItem {
        override val type = ProfileAdapter.ProfileItemType.CASHBACK_EXTENSION
    }

    private val _state = MutableLiveData<ProfileState>()
    val state: LiveData<ProfileState> = _state

    private val _event = MutableLiveData<ConsumableEvent>()
    val event: LiveData<ConsumableEvent> = _event

    /**
     * Null until a sponsorship arrives through addBanksToPreFilterList or validateSponsorCode.
     */
    private var sponsorship: UserSponsorship? = null
    /**
     * Kept only in this view model, so a dismissed card shows again with a new instance.
     */
    private var showCashbackExtension = true
    private val offerWallBankIds = mutableListOf<NavigationEvent.BankNavigationEvent>()

    /**
     * Publishes at once so the screen has content before any sponsorship is loaded.
     */
    init {
        publish()
    }

    /**
     * Loads the sponsorship; the bank ids of the Plus and Pro offer walls are kept once it is known.
     */
    fun prepareOfferWallIds(plus: MutableList<Int>, pro: MutableList<Int>) {
        viewModelScope.launch {
            // Collects in viewModelScope, so the collection stops when the view model is cleared.
            userRepository.sponsorship.collect(ResultCollector(this@ProfileViewModel, plus, pro))
        }
    }

    fun addBanksToPreFilterList(plusIds: MutableList<Int>, proIds: MutableList<Int>, sponsorship: UserSponsorship) {
        // Cleared first so that a repeated call replaces the list instead of adding to it. Plus
        // ids come before Pro ids: plus [3] and pro [7] give Plus 3 then Pro 7, both with the
        // BANK_PREMIUM entry point.
        offerWallBankIds.clear()
        plusIds.mapTo(offerWallBankIds) {
            NavigationEvent.BankNavigationEvent(OfferwallNavigator.SubscriptionTier.PLUS, it, OfferwallNavigator.OfferwallEntryPoint.BANK_PREMIUM)
        }
        proIds.mapTo(offerWallBankIds) {
            NavigationEvent.BankNavigationEvent(OfferwallNavigator.SubscriptionTier.PRO, it, OfferwallNavigator.OfferwallEntryPoint.BANK_PREMIUM)
        }
        // The sponsorship is stored before publish so the rebuilt sections use it.
        this.sponsorship = sponsorship
        publish()
    }

    private fun publish() {
        val context = getApplication<Application>()
        val tools = SectionItem(
            title = context.getString(R.string.profile_section_tools),
            info = null,
            items = listOf(
                CardItem(
                    listOf(
                        ActionItem(context.getString(R.string.profile_action_budgets), R.drawable.visuals_emoji_multi_budget, NavigationEvent.Budgets),
                        ActionItem(context.getString(R.string.profile_action_goal), R.drawable.ic_goal, NavigationEvent.Goal),
                        ActionItem(context.getString(R.string.profile_action_credit), R.drawable.option_credit, NavigationEvent.Credit),
                        ActionItem(context.getString(R.string.articles_title), R.drawable.ic_settings, NavigationEvent.Articles),
                        ActionItem(context.getString(R.string.add_bank), R.drawable.option_bank, NavigationEvent.HighlightedBanks),
                        ActionItem(context.getString(R.string.profile_action_cashback_extension), R.drawable.option_cashback, NavigationEvent.CashbackExtension),
                        ActionItem(context.getString(R.string.settings), R.drawable.ic_settings, NavigationEvent.Settings),
                    )
                )
            )
        )
        // The counter shows only while the sponsorship is not full: 2 remaining and not full gives
        // "2", while a full sponsorship, or none at all, gives null.
        val sponsorshipSection = SectionItem(
            title = context.getString(R.string.profile_section_sponsorship),
            info = sponsorship?.takeIf { !it.isFull }?.remainingSponsees?.toString(),
            items = listOf(
                CardItem.SponsorItem(sponsorship?.status),
                CardItem(listOf(ActionItem(context.getString(R.string.profile_action_sponsorship), R.drawable.sponsorship_on, NavigationEvent.Sponsorship))),
            )
        )
        // The cashback card, when shown, comes first, then tools, then sponsorship.
        val sections = buildList {
            if (showCashbackExtension) add(CashbackExtensionItem)
            add(tools)
            add(sponsorshipSection)
        }
        // The e-mail is read from the encrypted preferences on each publish, with the given
        // default when it is absent.
        _state.value = ProfileState(
            subtitle = preferences.getString(Entry.EMAIL, ""),
            menuEvent = NavigationEvent.PreferenceUser,
            sections = sections,
        )
    }

    private fun send(event: NavigationEvent) {
        // This uses LiveData setValue, so send must run on the main thread; a second event set
        // before the first is observed replaces it.
        _event.value = ConsumableEvent(event)
    }

    override fun onProfileAction(event: NavigationEvent) = send(event)

    /**
     * Returns the repository flow with a side step: each successful result replaces the
     * sponsorship and republishes, and failures pass through untouched. Nothing happens until the
     * caller collects.
     */
    override fun validateSponsorCode(code: String): Flow<Result<UserSponsorship>> =
        userRepository.applySponsorCode(code).onEach { result ->
            result.getOrNull()?.let {
                sponsorship = it
                publish()
            }
        }

    override fun onSponsorCodeResult(isSuccess: Boolean) {
        // The sponsor card shows the result itself; the rest of the screen stays as it is.
    }

    // Called by the sponsor card's add-bank button (text add_bank), which opens the bank list.
    override fun onSponsorAddCodeCancel() = send(NavigationEvent.HighlightedBanks)

    override fun onSponsorValidated() {
        // A validated sponsorship needs nothing more from this screen.
    }

    override fun onCashbackExtensionAction() = send(NavigationEvent.CashbackExtension)

    override fun onCashbackExtensionDismiss() {
        // The flag is cleared before publish so the rebuilt sections leave the card out.
        showCashbackExtension = false
        publish()
    }
}
