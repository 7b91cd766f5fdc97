/*
 * SyncRepository starts the app's server synchronisations through many injected repositories and
 * hands their outcomes back as Kotlin flows. observeSync builds one flow per source, converting
 * RxJava streams with asFlow, and merges them so that they all run at once into a single stream of
 * Resource2 values. Categories, transactions and subscriptions form the one chain that runs in a
 * fixed order. A stored purchase receipt is verified, then cleared or has its retry count raised.
 * The time of the last sync is kept in encrypted preferences, and a shared MutableStateFlow
 * carries the refresh state.
 */
package com.cysarex.data.repository

import kotlinx.coroutines.rx3.asFlow

import api.response.UriResponse
import app.account.AccountRepository
import balancealert.BalanceAlertRepository
import app.category.data.CategorySyncRepository
import app.category3.CategoryRepository2
import app.opportunity.OpportunityRepository
import app.realm.flow.TransactionRepositoryLegacy
import app.repository.NotificationRepository
import app.user.UserRepository
import balance.history.BalanceHistoryRepository
import com.cysarex.data.entity.RefreshState
import com.cysarex.utils.Resource2
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.utils.mapToResults
import com.cyrotia.network.dto.json.GoodDealJson
import com.cysarex.data.repository.SubscriptionsTransactionsJson
import dashboard.CreditEligibilityManager
import kotlin.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.take
import purchase.PurchaseStore

/**
 * userPropertiesRepository and userProfileRepository have the same type. The first supplies the
 * legal acceptance state, and the second supplies the debt list and debt ratio flows.
 */
class SyncRepository(
    private val userRepository: UserRepository,
    private val feedRepository: FeedRepository,
    private val stockRepository: StockRepository,
    private val balanceHistoryRepository: BalanceHistoryRepository,
    private val budgetRepository: BudgetRepository2,
    private val accountRepository: AccountRepository,
    private val transactionRepository: TransactionRepositoryLegacy,
    private val customCategoryRepository: CategoryRepository2,
    private val premiumRepository: BillingRepository,
    private val notificationRepository: NotificationRepository,
    private val recurringRepository: RecurringRepository,
    private val premiumReceipt: PurchaseStore,
    private val opportunityRepository: OpportunityRepository,
    private val featureRepository: FeatureRepository,
    private val goodDealRepository: GoodDealRepository,
    private val tierScreenRepository: TierScreenRepository,
    private val sectionStoreRepository: SectionStoreRepository,
    private val tileRepository: TileRepository,
    private val offerwallRepository: OfferwallRepository,
    private val userPropertiesRepository: UserPropertiesRepository,
    private val progressionRepository: ProgressionRepositoryImpl,
    private val userProfileRepository: UserPropertiesRepository,
    private val creditUseCase: CreditEligibilityManager,
    private val optimizationsBankRepository: OptimizationsBankRepository,
    private val cashbackRepository: CashbackRepository2,
    private val fcmRepository: FcmTokenRepository,
    private val dalroTiaRepository: BalanceAlertRepository,
    private val goalRepository: GoalRepository,
    private val bankRepository: BankRepository,
    private val currencyRepository: CurrencyRepository,
    private val categoryRepository: CategorySyncRepository,
    private val notificationAlertSettingsRepository: com.cysarex.data.repository.UserSettingsRepository,
    private val widgetsRepository: WidgetsRepository,
    private val preference: EncryptedPreferences
) {

    // Returns an empty flow when no purchase is stored, so merge in observeSync just has one
    // source fewer. Otherwise handleReceiptResult sees each Rx emission before it is converted to
    // a Flow.
    private fun verifyPurchase(): Flow<Resource2<VerifyReceiptResponseJson>> {
        val receipt = premiumReceipt.loadPurchase() ?: return emptyFlow()

        val verification = premiumRepository.verifyReceipt(
            "",
            receipt.purchaseData,
            receipt.dataSignature,
        ).doOnNext { result -> handleReceiptResult(result) }

        return verification.asFlow()
    }

    // The two checks are independent, so a result that is neither success nor error changes
    // nothing. Success clears the stored purchase, while an error raises its retry count and
    // leaves it stored.
    private fun handleReceiptResult(result: Resource2<VerifyReceiptResponseJson>) {
        if (result.isSuccess) {
            premiumReceipt.clear()
        }
        if (result.isError) {
            premiumReceipt.incrementRetryCount()
        }
    }

    // Merges every startup sync source into a single stream of results.
    fun observeSync(): Flow<Resource2<out Any>> {
        // The stored purchase is read here, when observeSync is called, not later when the merged
        // flow is collected.
        val purchase: Flow<Resource2<VerifyReceiptResponseJson>> = verifyPurchase()

        val fcmToken = fcmRepository
            .fetchFcmToken()
            .mapToResults()

        // opportunities, notifications, premiums and feedCards skip mapToResults and reach the
        // merge with the elements their sources emit.
        val opportunities = opportunityRepository.refreshOpportunities().asFlow()

        val refreshedOpportunities = opportunityRepository
            .syncBillings()
            .mapToResults()

        val refreshUser = userRepository
            .refreshUser()
            .mapToResults()


        val refreshSettings = userRepository
            .refreshSettings()
            .mapToResults()

        val stocks = stockRepository
            .syncStocks()
            .mapToResults()


        // The categories, transactions and subscriptions steps run one after another inside this
        // flow, while everything else below runs side by side.
        val subscriptionsTransactions = loadSubscriptionsTransactions()

        val tileSyncFlow = tileRepository
            .syncTiles()
            .mapToResults()

        val widgets = widgetsRepository
            .fetchWidgets()
            .mapToResults()

        val cashbackOffersFlow = progressionRepository
            .fetchCashbackOffers()
            .mapToResults()

        val liabilitiesJsonFlow = userProfileRepository
            .refreshDebtList
            .mapToResults()

        val syncHistory = balanceHistoryRepository
            .fetchHistorySince()
            .mapToResults()

        val balanceHistory = balanceHistoryRepository
            .fetchRecentHistory()
            .mapToResults()

        val budget = budgetRepository
            .syncBudgets()
            .mapToResults()

        val feedCards = feedRepository
            .loadFeedCards()

        val notifications = (notificationRepository
            .syncNotifications()).asFlow()

        val premiums = (premiumRepository
            .fetchProducts()).asFlow()

        val fetchUserFeatures = featureRepository.fetchUserFeatures().mapToResults()

        val fetchAllFeatures = featureRepository.fetchAllFeatures().mapToResults()

        val tierScreens = tierScreenRepository.refreshTierScreens().mapToResults()

        val sections = sectionStoreRepository.syncSections().mapToResults()

        val offerwalls = offerwallRepository.fetchOfferwalls().mapToResults()

        val legalState = userPropertiesRepository.fetchAcceptLegalState().mapToResults()


        val eligībility = creditUseCase.fetchMappedEligibility().mapToResults()


        val balanceAlerts = dalroTiaRepository.observeBalanceSettings().mapToResults()

        val optimizeOld = optimizationsBankRepository.refreshCharges().mapToResults()

        val rewards = cashbackRepository.syncRewards().mapToResults()

        val goals = goalRepository.syncGoals().mapToResults()

        val invite = userRepository.sponsorship.mapToResults()

        val syncRatio = userProfileRepository.refreshDebtRatio.mapToResults()

        // take(1) keeps only the first emission of the notification observer, so this source
        // completes instead of staying open. Result.success gives mapToResults the same input
        // shape as the other sources.
        val fetchNotifications = notificationRepository.observeNotifications().take(1).map { Result.success(it) }.mapToResults()

        val observeNotificationSettings = notificationAlertSettingsRepository
            .refreshProfileSettings()
            .mapToResults()

        val syncBanks = bankRepository.fetch().mapToResults()

        // merge collects all thirty-four sources at once and emits items in arrival order, not
        // argument order. It completes only when every source has completed, and an exception from
        // any source cancels the rest. The final cast throws ClassCastException for any element
        // that is not a Resource2, which ends the merged flow.
        return merge(
            subscriptionsTransactions,
            fetchUserFeatures,
            fcmToken,
            opportunities,
            refreshedOpportunities,
            refreshUser,
            refreshSettings,
            stocks,
            widgets,
            cashbackOffersFlow,
            liabilitiesJsonFlow,
            syncHistory,
            balanceHistory,
            budget,
            feedCards,
            notifications,
            premiums,
            fetchAllFeatures,
            tierScreens,
            sections,
            tileSyncFlow,
            offerwalls,
            legalState,
            eligībility,
            balanceAlerts,
            optimizeOld,
            rewards,
            goals,
            invite,
            syncRatio,
            fetchNotifications,
            observeNotificationSettings,
            purchase,
            syncBanks
        ).map { it as Resource2<out Any> }
    }

    // Each emission of fetchCategories starts getCategories, each of its emissions starts
    // refreshTransactions, and each of those starts syncSubscriptions. Only the subscription
    // results reach the caller, and the upstream values are ignored. For example, if
    // fetchCategories emits twice and each inner step emits once, syncSubscriptions runs twice.
    private fun loadSubscriptionsTransactions(): Flow<Resource2<List<Resource2<UriResponse<SubscriptionsTransactionsJson>>>>> {
        return categoryRepository
            .fetchCategories().flatMapMerge {
                customCategoryRepository.getCategories().flatMapMerge {
                    transactionRepository.refreshTransactions().flatMapMerge {
                        recurringRepository.syncSubscriptions()
                    }
                }
            }
    }

    // Starts as Started and is not written anywhere in this class. The value changes only through
    // the flow handed out by observeRefreshState.
    private val refreshStateFlow: MutableStateFlow<RefreshState> = MutableStateFlow(RefreshState.Started())
    // Returns the mutable flow itself rather than a read-only view, so callers can both observe
    // the refresh state and set it.
    fun observeRefreshState(): MutableStateFlow<RefreshState> {
        return refreshStateFlow
    }

    // True while the legacy synchronisation steps run (Queued); the initial Started only means a
    // sync may be asked for.
    fun isSyncing(): Boolean = refreshStateFlow.value is RefreshState.Queued

    // Reads the time written by markSyncedNow, which stores System.currentTimeMillis under the
    // same entry. If no sync was ever recorded, the default of 0 is used.
    fun isSyncedToday(): Boolean {
        return BkDateTime(preference.getLong(Entry.LAST_SYNC_APP_DATE, 0L)).isToday()
    }

    // When banks are cached, the bank fetch is skipped and the chain starts from the remote
    // account ids. Otherwise every emission of the bank fetch restarts the chain of account ids,
    // then exchange rates, then good deals. For example, a bank fetch that emits two items runs
    // that chain twice, and the good deals from both runs reach the caller.
    fun syncGoodDeals(): Flow<Result<List<GoodDealJson>>> {
        return if (bankRepository.hasCachedBanks()) {
            accountRepository.observeRemoteAccountIds().flatMapMerge {
                currencyRepository.fetchAndCacheRates().flatMapMerge {
                    goodDealRepository.fetchGoodDeals()
                }
            }
        } else {
            bankRepository
                .fetch()
                .mapToResults()
                .flatMapMerge {
                    accountRepository.observeRemoteAccountIds().flatMapMerge {
                        currencyRepository.fetchAndCacheRates().flatMapMerge {
                            goodDealRepository.fetchGoodDeals()
                        }
                    }
                }
        }
    }

    // Merges eleven sources side by side with no cast, so the stream mixes mapped results, Result
    // lists and Resource2 counts. Unlike loadSubscriptionsTransactions, the category, transaction
    // and subscription steps here are not run in order.
    fun observeSyncInputs(): Flow<Any?> {
        return merge(
            userRepository.refreshUser().mapToResults(),
            stockRepository.syncStocks().mapToResults(),
            progressionRepository.fetchCashbackOffers().mapToResults(),
            balanceHistoryRepository.fetchHistorySince().mapToResults(),
            balanceHistoryRepository.fetchRecentHistory().mapToResults(),
            budgetRepository.syncBudgets().mapToResults(),
            accountRepository.observeRemoteAccountIds(),
            customCategoryRepository.getCategories().mapToResults(),
            transactionRepository.refreshTransactions(),
            notificationRepository.syncNotifications().asFlow(),
            recurringRepository.syncSubscriptions()
        )
    }

    // The same entry is read back by isSyncedToday, so calling this marks the current day as
    // synced.
    fun markSyncedNow() {
        preference.putLong(Entry.LAST_SYNC_APP_DATE, System.currentTimeMillis())
    }

    // Accounts fetched from the server and stored locally; completes once the pages are saved.
    fun localChanges(): Flow<Result<List<Long>>> = accountRepository.observeRemoteAccountIds()

    // Transactions refreshed from the server; completes once the refresh is done.
    fun remoteChanges(): Flow<Resource2<Int>> = transactionRepository.refreshTransactions()

    // The sync inputs (user, accounts, balances, budgets, transactions...) after a bank status change.
    fun statusChanges(): Flow<Any?> = observeSyncInputs()

}
