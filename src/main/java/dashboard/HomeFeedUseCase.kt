package dashboard

import app.environment.EnvironmentService
import app.environment.UserEnvironment
import app.feed2.FeedCardData
import app.feed2.FeedCardState
import app.feed2.FeedCardType
import app.feed2.FeedCardUp
import app.feed2.FeedDataMapper
import app.feed2.FeedItem
import app.feed2.FeedNotificationData
import app.feed2.FilterFeedPreference
import app.mapper.FeedMapper
import app.opportunity.OpportunityRepository
import app.realm.flow.TransactionRepositoryLegacy
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.FeedRepository
import app.repository.NotificationRepository
import com.cysarex.data.repository.RecurringRepository
import com.cysarex.data.repository.TileRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.utils.date.BkDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow

class HomeFeedUseCase(
    private val feedRepository: FeedRepository,
    private val transactionRepository: TransactionRepositoryLegacy,
    private val accountWithBankUseCase: AccountRepository,
    private val recurringRepository: RecurringRepository,
    private val userEnvironmentManager: EnvironmentService,
    private val notificationRepository: NotificationRepository,
    private val getArticlesUseCase: GetArticlesUseCase,
    private val tileRepository: TileRepository,
    private val userPropertiesRepository: UserPropertiesRepository,
    private val opportunityRepository: OpportunityRepository,
    private val cashbackRepository: CashbackRepository2,
    private val mapper: FeedMapper,
) {
    /**
     * The window is fixed when the use case is built: from two months before construction up to
     * the construction time. A long-lived instance never advances it, so transactions after
     * construction fall outside the range.
     */
    private val start = BkDateTime.now().minusMonths(2).dateTime.millis
    private val end = BkDateTime.now().dateTime.millis

    /**
     * Starts from a default preference so the combine in feedState can emit before the user sets
     * any filter.
     */
    private val filterPreferenceState = MutableStateFlow(FilterFeedPreference())


    private fun feedCardUps() = feedRepository.observeCardUps().map { list ->
        list.map { mapper.toFeedCardUp(it) }
    }

    private fun proFeedCards() = flow {
        // The hasTransactions flow is combined only to re-run the mapping whenever transactions
        // change; its value is ignored. Nothing is emitted until all five sources have produced a
        // value.
        combine(
            userEnvironmentManager.environmentFlowable.asFlow(),
            feedRepository.feedEntities(),
            transactionRepository.observeHasTransactions(),
            recurringRepository.observeSubscriptions(),
            accountWithBankUseCase.observeAllAccounts()

        ) { environment, feeds, _, subscriptions, accounts ->
            feeds.filter {
                // A card is kept only when its pro flag matches whether the current environment is
                // professional, so switching environment re-filters every card without reloading
                // data.
                it.isPro() == (environment.type == UserEnvironment.PROFESSIONAL.type)
            }.mapNotNull {
                // Feeds for which the mapper returns null are dropped, and each feed gets the
                // transactions whose ids appear in its own transaction and recurring lists.
                mapper.mapFeed(
                    FeedDataMapper(
                        feed = it,
                        transactions = transactionRepository.convertTransactions(
                            listOf(
                                it.transactionsIds,
                                it.recurringTransactionIds
                            ).flatten()
                        ),
                        subscriptions = subscriptions,
                        accounts = accounts
                    )
                )
            }

        }.flowOn(Dispatchers.Default).collect { emit(it) }
    }

    suspend fun saveFeedCardUp(feedCardUp: FeedCardUp) =
        feedRepository.insertCardUp(mapper.toFeedCardUpEntity(feedCardUp))

    /**
     * Emits only once every one of the ten sources has produced at least one value, then again on
     * any change of any of them.
     */
    fun feedState(): Flow<FeedCardData> {
        return combine(
            transactionRepository.observeTransactionsInRange(start, end),
            transactionRepository.observeBalances(start, end),
            proFeedCards(),
            userPropertiesRepository.getRanking(),
            getArticlesUseCase.observeArticles(),
            feedCardUps(),
            tileRepository.getTiles(),
            opportunityRepository.observeOpportunities().asFlow(),

            //preference
            filterPreferenceState,
            //user-env
            userEnvironmentManager.environmentFlowable.asFlow(),
        ) { home, insights, feed, ranking, articles, cardUps, tiles, opportunities, preference, environment ->
            FeedCardData(
                homeCards = home.filter {
                    // Home and insight cards get the same environment filter as the pro feed
                    // cards, so one environment switch affects every section.
                    it.isPro() == (environment.type == UserEnvironment.PROFESSIONAL.type)
                },
                insightCards = insights.filter {
                    it.isPro() == (environment.type == UserEnvironment.PROFESSIONAL.type)
                },
                feedCards = feed,
                articles = articles,
                personalitys = tiles,
                feedCardUps = cardUps,
                ranking = ranking,
                opportunities = opportunities,
                filterFeedPreference = preference
            )
        }
    }

    /**
     * Uses the same fixed two-month window as feedState; the cashback and reserve lists are
     * filtered by environment, while alerts and rewards are passed through unfiltered.
     */
    fun feedPreviewState(): Flow<FeedNotificationData> =
        combine(
            transactionRepository.observeTransactionsByCategory(
                start,
                end
            ),
            transactionRepository.observeTransactionsForPeriod(
                start,
                end
            ),
            notificationRepository.observeNotifications(),
            proFeedCards(),
            feedCardUps(),
            cashbackRepository.observeRewards(),
            userEnvironmentManager.environmentFlowable.asFlow()
        ) { cashbackPayments, reserveTransactions, notifications, feed, cardUps, reservedCashback, environment ->
            FeedNotificationData(
                cashbackPayments = cashbackPayments.filter {
                    it.isPro() == (environment.type == UserEnvironment.PROFESSIONAL.type)
                },
                reserveTransactions = reserveTransactions.filter {
                    it.isPro() == (environment.type == UserEnvironment.PROFESSIONAL.type)
                },
                alerts = notifications,
                feed = feed,
                feedCardUps = cardUps,
                reservedCashBack = reservedCashback
            )
        }

    /**
     * The badge total adds feed and notification counts, and it updates whenever either count
     * changes.
     */
    fun unseenCount() =
        combine(
            feedRepository.observeFeedCount(),
            notificationRepository.observeUnseenCount(),
        ) { feed, notification ->
            feed + notification
        }

    /**
     * Saves a SEEN card-up keyed by the item's key. Balance alerts and feed transaction alerts
     * both map to FEED, and the exhaustive when makes any new FeedItem subtype fail to compile
     * until it is given a type.
     */
    suspend fun markSeen(feedCard: FeedItem) = saveFeedCardUp(
        FeedCardUp(
            idCard = feedCard.key,
            type = when (feedCard) {
                is FeedItem.NotificationData -> FeedCardType.NOTIFICATION
                is FeedItem.TransactionAlertCardData -> FeedCardType.TRANSACTION
                is FeedItem.BalanceAlertData -> FeedCardType.FEED
                is FeedItem.FeedTransactionAlertCardData -> FeedCardType.FEED
                is FeedItem.CashbackPotData -> FeedCardType.LOCAL_REWARDS
            },
            nature = FeedCardState.SEEN
        )
    )

    suspend fun dismissFeedCard(id: String) = feedRepository.deleteCardUp(key = id)
    suspend fun updateFilterPreference(filterPreference: FilterFeedPreference) {
        // A StateFlow skips a value equal to the current one, so re-sending the same preference
        // does not re-emit feedState.
        filterPreferenceState.emit(filterPreference)
    }
}
