/*
 * Builds the home feed as reactive streams: repository flows for transactions, feed entries,
 * card-up records, notifications, articles, tiles, opportunities and rewards are merged with
 * combine into FeedCardData, FeedNotificationData and an unseen total. Transaction lists and feed
 * entries are filtered so their isPro flag matches whether the environment is PROFESSIONAL. Ranged
 * queries share one date window fixed at construction. The filter preference lives in a state flow
 * that feeds feedState, and markSeen and dismissFeedCard write card state back through the feed
 * repository.
 */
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

/**
 * Each flow method returns a new cold flow; no source is collected until a caller collects the
 * result.
 */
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
     * Evaluated once when the instance is built, so the window stays two months back from
     * construction time and does not slide while the instance lives.
     */
    private val start = BkDateTime.now().minusMonths(2).dateTime.millis
    private val end = BkDateTime.now().dateTime.millis

    /**
     * Starts from a default preference so feedState has a value for this source at once; as a
     * StateFlow it skips an emitted value equal to the current one.
     */
    private val filterPreferenceState = MutableStateFlow(FilterFeedPreference())


    /**
     * Each call builds a fresh flow, so feedState and feedPreviewState each collect the card-up
     * source separately.
     */
    private fun feedCardUps() = feedRepository.observeCardUps().map { list ->
        list.map { mapper.toFeedCardUp(it) }
    }

    /**
     * Wraps the combine below in a flow builder, with filtering and mapping moved to
     * Dispatchers.Default by flowOn.
     */
    private fun proFeedCards() = flow {
        // Emits only after all five sources have produced a value, then on any change; the
        // has-transactions value is ignored and only triggers a rebuild.
        combine(
            userEnvironmentManager.environmentFlowable.asFlow(),
            feedRepository.markNewFeedsSeen(),
            transactionRepository.observeHasTransactions(),
            recurringRepository.observeSubscriptions(),
            accountWithBankUseCase.observeAllAccounts()

        ) { environment, feeds, _, subscriptions, accounts ->
            feeds.filter {
                // With environment PROFESSIONAL an entry with isPro false is dropped; in any other
                // environment an entry with isPro true is dropped.
                it.isPro == (environment == UserEnvironment.PROFESSIONAL)
            }.mapNotNull {
                // Regular then recurring transaction ids are joined and resolved together; entries
                // the mapper returns as null are dropped.
                mapper.mapFeed(
                    FeedDataMapper(
                        feedEntity = it,
                        transactions = transactionRepository.convertTransactions(
                            listOf(
                                it.transactionsIds,
                                it.recurringTransactionIds
                            ).flatten()
                        ),
                        subscriptionList = subscriptions,
                        accountWithBank = accounts
                    )
                )
            }

        }.flowOn(Dispatchers.Default).collect { emit(it) }
    }

    suspend fun saveFeedCardUp(feedCardUp: FeedCardUp) =
        feedRepository.insertCardUp(mapper.toFeedCardUpEntity(feedCardUp))

    /**
     * No FeedCardData appears until all ten sources have emitted at least once.
     */
    fun feedState(): Flow<FeedCardData> {
        return combine(
            transactionRepository.observeTransactionsInRange(start, end),
            transactionRepository.observeBalances(start, end),
            proFeedCards(),
            userPropertiesRepository.ranking,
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
                missedCashbackTransaction = home.filter {
                    // Ranged transactions follow the same scope rule as the feed entries.
                    it.isPro == (environment == UserEnvironment.PROFESSIONAL)
                },
                // The loan card lists the loan repayments: the payments whose label names a consumer-credit lender.
                loanTransaction = insights.filter { transaction ->
                    transaction.isPro == (environment == UserEnvironment.PROFESSIONAL) &&
                        LoanLenderKeywords.matches(transaction.description)
                },
                feedCards = feed,
                articles = articles,
                tileList = tiles,
                feedCardUpList = cardUps,
                verticalRanking = ranking,
                opportunityList = opportunities,
                filterFeedPreference = preference
            )
        }
    }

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
                cashbackPaymentTransactionList = cashbackPayments.filter {
                    it.isPro == (environment == UserEnvironment.PROFESSIONAL)
                },
                reserveTransactionList = reserveTransactions.filter {
                    it.isPro == (environment == UserEnvironment.PROFESSIONAL)
                },
                notifications = notifications,
                feedCard = feed,
                feedCardUpList = cardUps,
                localRewards = reservedCashback
            )
        }

    /**
     * Emits the sum once both counts have reported, then on every change of either.
     */
    fun unseenCount() =
        combine(
            feedRepository.observeFeedCount(),
            notificationRepository.observeUnseenCount(),
        ) { feed, notification ->
            feed + notification
        }

    /**
     * The when must cover every FeedItem subtype; balance alerts and feed transaction alerts both
     * record as FEED, stored under the card's key with state SEEN.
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

    /**
     * Marks by key in the repository directly, without building a FeedCardUp as markSeen does.
     */
    suspend fun dismissFeedCard(id: String) = feedRepository.markCardUpAsSeen(key = id)
    suspend fun updateFilterPreference(filterPreference: FilterFeedPreference) {
        // Makes feedState re-emit with the new preference unless it equals the current one.
        filterPreferenceState.emit(filterPreference)
    }
}

/**
 * kotlinx.coroutines offers typed combine only up to five flows; these keep each source's type
 * for the seven and ten sources above.
 */
@Suppress("UNCHECKED_CAST")
private fun <T1, T2, T3, T4, T5, T6, T7, R> combine(
    flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, flow5: Flow<T5>,
    flow6: Flow<T6>, flow7: Flow<T7>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7) -> R
): Flow<R> = combine(flow1, flow2, flow3, flow4, flow5, flow6, flow7) { values: Array<Any?> ->
    transform(
        values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5,
        values[5] as T6, values[6] as T7
    )
}

/**
 * Both overloads delegate to the library's vararg combine, which passes the latest values as an
 * array in argument order; each unchecked cast relies on index n matching flow n+1, and a mismatch
 * surfaces only where the value is used.
 */
@Suppress("UNCHECKED_CAST")
private fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> combine(
    flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, flow5: Flow<T5>,
    flow6: Flow<T6>, flow7: Flow<T7>, flow8: Flow<T8>, flow9: Flow<T9>, flow10: Flow<T10>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10) -> R
): Flow<R> = combine(
    flow1, flow2, flow3, flow4, flow5, flow6, flow7, flow8, flow9, flow10
) { values: Array<Any?> ->
    transform(
        values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5,
        values[5] as T6, values[6] as T7, values[7] as T8, values[8] as T9, values[9] as T10
    )
}
