/*
 * Drives the personalized activity page: it holds its screen state in a set of state flows and
 * fills them from repositories and the home feed use case. At construction it sets a loading flag,
 * loads greeting, name, avatar and account flags into uiState, watches stored preferences to
 * decide whether onboarding shows, and starts a job that combines feed preview and feed state into
 * notifications, feed items, counters, filter and empty state. User actions write through the use
 * case or repositories, and the screen changes only when those sources emit again. Most remaining
 * public methods only send analytics events, and saving new interests restarts the feed job.
 */
package com.cysarex.ui.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.environment.EnvironmentService
import app.environment.UserEnvironment
import app.feed2.FeedCardState
import app.feed2.FeedCardUp
import app.feed2.FeedItem
import app.feed2.FilterFeedPreference
import com.cysarex.R
import com.cysarex.data.entity.Opportunity
import com.cysarex.data.entity.UserRankingVertical
import com.cysarex.data.entity.TitlesData
import com.cysarex.data.entity.UserPreferencesAffinity
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.preferenceuser.PreferenceCard
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import dashboard.HomeFeedUseCase
import feed.FeedData
import feed.FeedItemBuilder
import feed.TopBarForYouPageData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow

/**
 * Every dependency is injected; the class holds no data of its own beyond its flows and the
 * current feed job.
 */
class FeedViewModel(
    private val encryptedPreferences: EncryptedPreferences,
    private val accountWithBankUseCase: AccountRepository,
    private val userEnvironmentManager: EnvironmentService,
    private val userPropertiesRepository: UserPropertiesRepository,
    private val feedUseCase: HomeFeedUseCase,
    private val feedViewModelMapper: FeedItemBuilder,
    private val tracking: OnboardingTracker
) : ViewModel() {
    /**
     * One variant is picked at random the first time the notification list comes back non-empty.
     */
    enum class EmptyState {
        EMPTY_STATE_1,
        EMPTY_STATE_2,
        EMPTY_STATE_3,
        EMPTY_STATE_4
    }

    /**
     * Several coroutines write here by copying uiState.value and emitting the copy, so each writer
     * replaces only the fields it owns.
     */
    val uiState = MutableStateFlow(
        value = TopBarForYouPageData()
    )
    val notificationCenters = MutableStateFlow<List<FeedItem>>(emptyList())
    val feeds = MutableStateFlow<List<FeedData>>(emptyList())
    val onboardingState = MutableStateFlow(value = UserPreferencesAffinity())
    val emptyState = MutableStateFlow<EmptyState?>(null)
    val counters = MutableStateFlow(UserRankingVertical())
    val loading = MutableStateFlow(false)
    val onboardingVisible = MutableStateFlow(false)
    val filterPreference = MutableStateFlow(FilterFeedPreference())

    /**
     * Kept so startFeedJob can cancel the previous collection first; otherwise a restart would
     * leave two collectors emitting into the same flows.
     */
    private var feedJob: Job? = null

    private fun observeFeed() {
        viewModelScope.launch {
            userPropertiesRepository.preferences
                .collect { result ->
                    val mustSee =
                        encryptedPreferences.getBoolean(entry = Entry.ONBOARDING_FEED_DONE)
                    // A failed preferences result is skipped, so onboardingState and
                    // onboardingVisible keep their last values.
                    val p = result.getOrNull() ?: return@collect

                    onboardingState.emit(value = p)

                    // Visible when no preference is enabled or the onboarding-done flag is unset:
                    // with the flag true and one preference enabled this gives false. The flag is
                    // re-read on each emission, so it reflects onOnboardingFeedDone.
                    onboardingVisible.emit(
                        value = p.hasAnyEnabled().not().or(other = mustSee.not())
                    )

                }
        }
    }

    /**
     * loading is cleared by the feed job on its first combined value.
     */
    init {
        viewModelScope.launch {
            loading.emit(value = true)
        }
        loadUserProfile()
        observeFeed()
        startFeedJob()
    }


    /**
     * combine emits only after both use case flows have emitted once, then on every later emission
     * from either; all state updates happen inside the transform, and collect() only drives it.
     */
    private fun startFeedJob() {
        feedJob?.cancel()
        feedJob = viewModelScope.launch {
            feedUseCase.feedPreviewState()
                .combine(feedUseCase.feedState()) { env, feed ->
                    loading.emit(value = false)
                    filterPreference.emit(value = feed.filterPreference)
                    counters.emit(value = feed.verticalRanking)
                    val notifications =
                        feedViewModelMapper.getNotifications(env)
                    // True only when notifications is non-empty and no variant was chosen yet:
                    // three notifications with emptyState null picks one; this class never sets it
                    // back to null, so the choice stays for the life of the view model.
                    if ((notifications.isEmpty() || emptyState.value != null).not()) {

                        emptyState.emit(
                            value = EmptyState.entries[(0..3).random()]
                        )
                    }
                    notificationCenters.emit(value = notifications)
                    // Stores the number of saved cards, which trackCurrentTile later reports.
                    uiState.emit(
                        value = uiState.value.copy(
                            cardFeedSave = feed.feedCardUpListSave.size
                        )
                    )
                    val list = feedViewModelMapper.getFeedItems(feed)
                    feeds.emit(value = list)
                }.collect()
        }
    }


    /**
     * Launches up to three coroutines: a name loader when no first name is stored, the greeting
     * and avatar update, and the account and environment watcher.
     */
    private fun loadUserProfile() {
        val fName =
            encryptedPreferences.getString(entry = Entry.USER_PROFILE_FIRST_NAME)
        if (fName.isEmpty()) {
            viewModelScope.launch {
                // Null results and a null first name are ignored; a found name is both stored and
                // pushed into uiState.
                userPropertiesRepository.userProperties.collect { result ->
                    result.getOrNull()?.let { uP ->
                        uP.firstName?.let { firstName ->
                            encryptedPreferences.putString(
                                entry = Entry.USER_PROFILE_FIRST_NAME,
                                value = firstName
                            )

                            uiState.emit(
                                value = uiState.value.copy(
                                    firstName = firstName
                                )
                            )
                        }
                    }

                }
            }
        }
        // fName may be empty here on first launch. The repository collector above fills firstName
        // later, so this copy reads the stored name again when it writes.
        viewModelScope.launch {
            // Reads or creates the persisted avatar index before building the greeting state.
            val iconRes = pickAvatarIcon()

            val hour =
                BkDateTime.now().dateTime.hourOfDay
            // Hours 0 to 18 pick the morning string and later hours the evening one: an hour of 18
            // gives morning, 19 gives evening.
            val resId = if (hour >= 0 && hour < 19) R.string.for_you_page_activity_good_morning
            else R.string.for_you_page_activity_good_evening
            uiState.emit(
                value = uiState.value.copy(
                    welcomeMessage = resId,
                    firstName = encryptedPreferences.getString(entry = Entry.USER_PROFILE_FIRST_NAME),
                    iconRes = iconRes
                )
            )
        }

        viewModelScope.launch {
            // asFlow turns the environment publisher into a flow; distinctUntilChanged on both
            // sources keeps identical environment values or account lists from re-emitting the
            // same state.
            userEnvironmentManager.environmentFlowable
                .asFlow()
                .distinctUntilChanged()
                .combine(
                    accountWithBankUseCase.observeAllAccounts().distinctUntilChanged()
                ) { env, list ->
                    with(
                        receiver = uiState.value.copy(
                            hasAccount = list.isNotEmpty(),
                            hasAccountPro = list.any { it.isCustomized },
                            isCheckedAccountPro = env == UserEnvironment.PROFESSIONAL
                        )
                    ) {
                        // hasAccountPro is true when any account is customized, and the switch is
                        // checked only for the professional environment.
                        uiState.emit(value = this)
                    }

                }.collect()
        }
    }

    /**
     * A stored value of -1 means no avatar was chosen yet; a random index from 0 to 9 is then
     * saved, so the same avatar returns on later launches.
     */
    private fun pickAvatarIcon(): Int {
        var i =
            encryptedPreferences.getInt(entry = Entry.USER_PROFILE_ICON, defaultValue = -1)
        // default -1 if never save
        if (i == -1) {
            i = (0..9).random()
            encryptedPreferences.putInt(
                preferenceEntry = Entry.USER_PROFILE_ICON,
                value = i
            )
        }
        // Stored 3 gives ic_avatar_4; 9 and any value outside 0..8 fall to ic_avatar_10.
        return when (i) {
            0 -> R.drawable.ic_avatar_1
            1 -> R.drawable.ic_avatar_2
            2 -> R.drawable.ic_avatar_3
            3 -> R.drawable.ic_avatar_4
            4 -> R.drawable.ic_avatar_5
            5 -> R.drawable.ic_avatar_6
            6 -> R.drawable.ic_avatar_7
            7 -> R.drawable.ic_avatar_8
            8 -> R.drawable.ic_avatar_9
            else -> R.drawable.ic_avatar_10
        }
    }

    /**
     * Maps a step index to a label for two sequences: with toSet the objectives step sits at index
     * 1, without it that step is absent. Step 2 gives notifications explanation with toSet and
     * feed explanation without it; indexes past the end give an empty string.
     */
    private fun getExplanationKey(step: Int, toSet: Boolean): String {
        return if (toSet) {
            when (step) {
                0 -> "welcome"
                1 -> "objectives"
                2 -> "notifications explanation"
                3 -> "feed explanation"
                else -> ""
            }
        } else {
            when (step) {
                0 -> "welcome"
                // objectives skipped
                1 -> "notifications explanation"
                2 -> "feed explanation"
                else -> ""
            }
        }
    }

    /**
     * The stored flag only hides onboarding on later preference emissions while at least one
     * preference is enabled.
     */
    fun onOnboardingFeedDone() {
        encryptedPreferences.putBoolean(
            entry = Entry.ONBOARDING_FEED_DONE,
            value = true
        )
        viewModelScope.launch {
            onboardingVisible.emit(
                value = false
            )
        }

    }

    /**
     * The hidden event is sent even when feedType is null, but nothing is saved then. The feed
     * list is not edited here; feeds changes only when feedState next emits.
     */
    fun hideFeed(feed: FeedData) {
        tracking.trackAndObserve(trackingEvent = AnalyticsEvent.FeedContentHidden())

        feed.feedType?.let { type ->
            viewModelScope.launch {
                feedUseCase.saveFeedCardUp(
                    feedCardUp = FeedCardUp(
                        idCard = feed.id,
                        type = type,
                        nature = FeedCardState.HIDDEN
                    )
                )
            }
        }
    }

    /**
     * Sends the displayed event, while trackObjectivesShown below sends the skipped event for the
     * same labels.
     */
    fun trackObjectivesPrompt(step: Int, toSet: Boolean) {
        val contentLabel = if (toSet) "objectives_to_set" else "objectives_set"
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.OnboardingActivitiesDisplayed(
                explanation = getExplanationKey(step, toSet),
                content = contentLabel
            )
        )
    }

    /**
     * filterPreference is not set here; it follows the value the feed state emits after the
     * update.
     */
    fun onFilterChanged(filterFeedPreference: FilterFeedPreference) {
        trackFilterChange(filterFeedPreference)
        viewModelScope.launch {
            feedUseCase.updateFilterPreference(filterFeedPreference)
        }
    }

    /**
     * Records choice "ok"; trackSeeAll sends the same event with "see".
     */
    fun onNotificationCenter(notificationCenter: FeedItem) {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.NotificationSeen(choice = "ok")
        )
        viewModelScope.launch {
            feedUseCase.markSeen(notificationCenter)
        }
    }


    /**
     * Marks the card done without any analytics event; a null feedType makes this a no-op.
     */
    fun saveFeedItem(localFeed: FeedData) {
        viewModelScope.launch {
            localFeed.feedType?.let { feedType ->
                feedUseCase.saveFeedCardUp(
                    feedCardUp = FeedCardUp(
                        idCard = localFeed.id,
                        type = feedType,
                        nature = FeedCardState.DONE
                    )
                )
            }
        }
    }

    /**
     * The saved event is sent for both saving and unsaving; unsaving dismisses the card by id
     * instead of writing a card state.
     */
    fun setFeedSaved(localFeed: FeedData, saved: Boolean) {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.FeedContentSaved()
        )
        localFeed.feedType?.let { feedType ->
            viewModelScope.launch {
                if (saved) {
                    feedUseCase.saveFeedCardUp(
                        feedCardUp = FeedCardUp(
                            idCard = localFeed.id,
                            type = feedType,
                            nature = FeedCardState.SAVE
                        )
                    )
                } else {
                    feedUseCase.dismissFeedCard(id = localFeed.id)
                }
            }
        }
    }

    /**
     * Sends the skipped event despite the method name.
     */
    fun trackObjectivesShown(step: Int, toSet: Boolean) {
        val content = if (toSet) "objectives_to_set" else "objectives_set"
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.OnboardingActivitiesSkipped(
                explanation = getExplanationKey(step, toSet),
                content = content
            )
        )
    }

    /**
     * The switch is set right after the environment update rather than waiting for the environment
     * flow to emit it.
     */
    fun setProfessionalMode(professional: Boolean) {
        viewModelScope.launch {
            userEnvironmentManager.updateEnvironment(
                userEnvironment = if (professional) UserEnvironment.PROFESSIONAL
                else UserEnvironment.PERSONAL
            )
            uiState.emit(value = uiState.value.copy(isCheckedAccountPro = professional))
        }
    }

    /**
     * Titles are matched exactly and case-sensitively; unknown titles are ignored and repeats are
     * harmless. An empty list saves the default UserPreferencesAffinity().
     */
    fun updateUserInterests(userInterestItemList: List<PreferenceCard>) {
        viewModelScope.launch {
            var current = UserPreferencesAffinity()

            userInterestItemList.forEach { card ->
                if (card.title == "Bank") {
                    current = current.copy(bank = true)
                }
                if (card.title == "Cashback") {
                    current = current.copy(cashback = true)
                }
                if (card.title == "Epargne") {
                    current = current.copy(saving = true)
                }
                if (card.title == "Factures") {
                    current = current.copy(bills = true)
                }
                if (card.title == "Analyse") {
                    current = current.copy(analysis = true)
                }
                if (card.title == "Centralisation comptes") {
                    current = current.copy(accountCentralisation = true)
                }
                if (card.title == "Crédit") {
                    current = current.copy(consumerLoan = true)
                }

            }

            tracking.trackAndObserve(
                trackingEvent = AnalyticsEvent.PreferencesSetEvent(
                    trackingInfo = TrackingInfo(from = "onboarding_activities"),
                    content = current.getEnabledLabels()
                )
            )
            // Each successful result restarts the feed job so the feed is rebuilt for the new
            // preferences; failures leave the running job untouched.
            userPropertiesRepository.savePreferences(userPreferences = current)
                .collect { result ->
                    if (result.isSuccess) {
                        startFeedJob()
                    }
                }
        }
    }

    /**
     * Each call starts another collector, so two calls send two coach events per ranking emission.
     */
    fun observeFeedUpdates() {
        viewModelScope.launch {
            userPropertiesRepository.ranking
                .collect {
                    tracking.trackAndObserve(
                        trackingEvent = AnalyticsEvent.UserHasSeenCoach(
                            explanation = "activities",
                            aor = it
                        )
                    )
                }
        }
    }

    fun trackFeedView() {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.FeedFiltersDisplayed()
        )
    }

    private fun trackFilterChange(filter: FilterFeedPreference) {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.FeedFiltersUsed(featuresList = filter.getUnselectedLabels())
        )
    }

    fun trackOpportunityClick(opportunity: Opportunity) {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.OpportunityClickedEvent(
                type = opportunity.status,
                status = opportunity.userStatus,
                name = opportunity.title,
                page = "activities"
            )
        )
    }

    fun trackAction() {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.FeedSuperCardOptionsDisplayed()
        )
    }

    fun trackSecondaryAction() {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.FeedSuperCardOptionsDone()
        )
    }

    /**
     * Reports the saved-card count from the most recent feed state.
     */
    fun trackCurrentTile() {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.ContentsSavedSeen(contentsSaved = uiState.value.cardFeedSave)
        )
    }

    fun trackFeedTap(feed: FeedData.ActionDataFeedData) {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.UserHasClickedCard(
                content = feed.type,
                status = feed.status.name
            )
        )
    }

    /**
     * ranking is the latest vertical ranking from the feed job, or a default UserRankingVertical()
     * before the first feed value.
     */
    fun trackFeedStats(feed: FeedData) {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.FeedContentClicked(
                content = feed.typeLabel,
                ranking = counters.value,
                funnel = feed.funnel,
                source = feed.source,
                campaign = feed.campaignName
            )
        )
    }

    fun trackBanner() {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.FeedContentOptionsDisplayed()
        )
    }

    fun trackDismiss() {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.NotificationFinalState()
        )
    }

    fun trackSeeAll() {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.NotificationSeen(choice = "see")
        )
    }

    /**
     * A null trackingId is sent as an empty string.
     */
    fun trackTileClick(tile: TitlesData.Tile) {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.TileClicked(
                content = tile.trackingId ?: "",
                campaign = tile.campaignName,
                page = "activities"
            )
        )
    }
}
