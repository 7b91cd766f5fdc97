package app.di

import selvolix.ArticleJsonMapper
import balance.BalanceHistoryLocalSource
import balance.BalanceHistoryRepository
import balance.history.DomainToRealmMapper
import app.billing.AlternateBillingSession
import app.billing.BillingRequestSource
import app.billing.CurrencyStore
import app.billing.DefaultBillingSession
import app.category.data.CategorySyncRepository
import app.category.data.ChildCategoryFinder
import app.category.data.RealmCategoryStore
import app.category.data.SearchIndex
import categories.SearchTextNormalizer
import app.category.RemoteJsonSource
import category.TransactionApi
import app.repository.OptimizeChargesRepository
import com.cysarex.data.repository.FundingRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.goal.GoalViewModel
import dashboard.BankOptimizationRepository
import app.environment.AppVisibilityTracker
import app.environment.CoachBadgesStore
import environment.GetArticlesUseCase
import app.events2.BooleanStore
import app.events2.ItemStatusStore
import app.events2.LongStore
import app.goal.AccountFlagCombinerOne
import app.goal.AccountFlagCombinerThree
import app.goal.AccountFlagCombinerTwo
import app.goal.GoalListQuery
import app.goal.GoalSearch
import app.goal.GoalTypeRouter
import app.goal.InvestmentRecommendationFlow
import app.http.ApiServiceProvider
import app.http.AppComponent
import layouts.LayoutCache
import layouts.LayoutResources
import app.res.layouts.NotificationChannels
import app.mapping.CategoryMapper
import app.mapping.GoalBreakDownMapper
import app.mapping.GoalGaugeSpendingThresholdMapper
import app.mapping.GoalOptionMapper
import app.mapping.InvestmentRecommendationMapper
import app.mapping.NorsaRaMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.pincode.UnlockAttemptService
import app.realm.flow.EnergyTransactionClassifier
import app.realm.flow.SyncRetryPolicy
import app.realm.flow.TransactionEntityMapper
import app.realm.flow.TransactionRepository
import app.data.result.ErrorHandlingResultWrapper
import app.data.result.LoggingResultWrapper

// Part of the Koin module definitions: private factory functions that build the
// app's single and view-model instances from the scope and its parameters.
private fun createInvestmentRecommendationMapper(scope: Scope, params: ParametersHolder): InvestmentRecommendationMapper {
    return InvestmentRecommendationMapper(investmentBreakdownMapper = scope.get())
}

private fun createLongStore(scope: Scope, params: ParametersHolder): LongStore {
    return LongStore()
}

/**
 * androidContext() needs the context registered at Koin startup. Without it, this factory and
 * NotificationChannels, which takes LayoutResources, both fail to resolve.
 */
private fun createLayoutResources(scope: Scope, params: ParametersHolder): LayoutResources {
    return LayoutResources(context = scope.androidContext())
}

private fun createGoalBreakDownMapper(scope: Scope, params: ParametersHolder): GoalBreakDownMapper {
    return GoalBreakDownMapper()
}

private fun createBooleanStore(scope: Scope, params: ParametersHolder): BooleanStore {
    return BooleanStore()
}

private fun createNotificationChannels(scope: Scope, params: ParametersHolder): NotificationChannels {
    return NotificationChannels(layoutResources = scope.get())
}

private fun createGoalGaugeSpendingThresholdMapper(scope: Scope, params: ParametersHolder): GoalGaugeSpendingThresholdMapper {
    return GoalGaugeSpendingThresholdMapper()
}

private fun createItemStatusStore(scope: Scope, params: ParametersHolder): ItemStatusStore {
    return ItemStatusStore()
}

private fun createUnlockAttemptService(scope: Scope, params: ParametersHolder): UnlockAttemptService {
    return UnlockAttemptService(encryptedPrefs = scope.get())
}

private fun createNorsaRaMapper(scope: Scope, params: ParametersHolder): NorsaRaMapper {
    return NorsaRaMapper(
        goalBreakDownMapper = scope.get(),
        goalGaugeSpendingThresholdMapper = scope.get()
    )
}

private fun createAlternateBillingSession(scope: Scope, params: ParametersHolder): AlternateBillingSession {
    return AlternateBillingSession(
        currencyProvider = scope.get(),
        resolver = scope.get()
    )
}

private fun createTransactionEntityMapper(scope: Scope, params: ParametersHolder): TransactionEntityMapper {
    return TransactionEntityMapper(
        amounts = scope.get(),
        formatter = scope.get(),
        encryptedPrefs = scope.get()
    )
}

private fun createLayoutCache(scope: Scope, params: ParametersHolder): LayoutCache {
    return LayoutCache()
}

private fun createDefaultBillingSession(scope: Scope, params: ParametersHolder): DefaultBillingSession {
    return DefaultBillingSession(
        currencyProvider = scope.get(),
        requestSource = scope.get()
    )
}

private fun createFundingRepository(scope: Scope, params: ParametersHolder): FundingRepository {
    return FundingRepository(
        api = scope.get(),
        mapper = scope.get()
    )
}

private fun createArticleJsonMapper(scope: Scope, params: ParametersHolder): ArticleJsonMapper {
    return ArticleJsonMapper()
}

private fun createBillingRequestSource(scope: Scope, params: ParametersHolder): BillingRequestSource {
    return BillingRequestSource(currencyProvider = scope.get())
}

private fun createBankOptimizationRepository(scope: Scope, params: ParametersHolder): BankOptimizationRepository {
    return BankOptimizationRepository(
        optimizationsRepo = scope.get(),
        accountsRepo = scope.get(),
        bankRepo = scope.get()
    )
}

private fun createGoalOptionMapper(scope: Scope, params: ParametersHolder): GoalOptionMapper {
    return GoalOptionMapper()
}

/**
 * The source comes from the provider's user API rather than being constructed here, so it shares
 * that API's configuration.
 */
private fun createRemoteJsonSource(scope: Scope, params: ParametersHolder): RemoteJsonSource {
    return scope.get<ApiServiceProvider>().getUserApi()
}

/**
 * The dependency is passed by position, so reordering ChargesRepository's constructor parameters
 * would silently change what gets injected if two share a type.
 */
private fun createChargesRepository(scope: Scope, params: ParametersHolder): repository.ChargesRepository {
    return repository.ChargesRepository(scope.get())
}

private fun createCategoryMapper(scope: Scope, params: ParametersHolder): CategoryMapper {
    return CategoryMapper()
}

/**
 * Returns the AppComponent's instance rather than building one, so its lifetime and configuration
 * belong to AppComponent.
 */
private fun createTransactionApi(scope: Scope, params: ParametersHolder): TransactionApi {
    return scope.get<AppComponent>().transactionApi()
}

private fun createOptimizeChargesRepository(scope: Scope, params: ParametersHolder): OptimizeChargesRepository {
    return OptimizeChargesRepository(dao = scope.get())
}

private fun createGoalListQuery(scope: Scope, params: ParametersHolder): GoalListQuery {
    return GoalListQuery(repository = scope.get())
}

/**
 * Makes the same AppComponent call as createTransactionApi and has the same return type.
 * Registering both under one type needs a qualifier to keep them apart.
 */
private fun createSessionTransactionApi(scope: Scope, params: ParametersHolder): TransactionApi {
    return scope.get<AppComponent>().transactionApi()
}

private fun createBalanceHistoryLocalSource(scope: Scope, params: ParametersHolder): BalanceHistoryLocalSource {
    return BalanceHistoryLocalSource(
        readMapper = scope.get(),
        dao = scope.get(),
        writeMapper = scope.get()
    )
}

private fun createGoalSearch(scope: Scope, params: ParametersHolder): GoalSearch {
    return GoalSearch(repository = scope.get())
}

/**
 * This is the api.TransactionApi type, a different one from category.TransactionApi above despite
 * the shared simple name. Get<> calls resolve by the declared parameter type, so the two never
 * substitute for each other.
 */
private fun createApiTransactionApi(scope: Scope, params: ParametersHolder): api.TransactionApi {
    return scope.get<AppComponent>().apiTransactionApi()
}

private fun createDomainToRealmMapper(scope: Scope, params: ParametersHolder): DomainToRealmMapper {
    return DomainToRealmMapper()
}

private fun createInvestmentRecommendationFlow(scope: Scope, params: ParametersHolder): InvestmentRecommendationFlow {
    return InvestmentRecommendationFlow(repository = scope.get())
}

private fun createGetArticlesUseCase(scope: Scope, params: ParametersHolder): GetArticlesUseCase {
    return GetArticlesUseCase(
        sessionManager = scope.get(),
        userPropertiesRepository = scope.get()
    )
}

/**
 * This repository writes through BalanceHistoryLocalSource, so that definition and its two mappers
 * must be registered in the same graph.
 */
private fun createBalanceHistoryRepository(scope: Scope, params: ParametersHolder): BalanceHistoryRepository {
    return BalanceHistoryRepository(
        local = scope.get(),
        api = scope.get(),
        apiToRealmMapper = scope.get(),
        prefs = scope.get()
    )
}

private fun createGoalTypeRouter(scope: Scope, params: ParametersHolder): GoalTypeRouter {
    return GoalTypeRouter(repository = scope.get())
}

private fun createCurrencyStore(scope: Scope, params: ParametersHolder): CurrencyStore {
    return CurrencyStore(
        accountsRepository = scope.get(),
        currencySettings = scope.get()
    )
}

private fun createCoachBadgesStore(scope: Scope, params: ParametersHolder): CoachBadgesStore {
    return CoachBadgesStore(encryptedPrefs = scope.get())
}

private fun createAccountFlagCombinerThree(scope: Scope, params: ParametersHolder): AccountFlagCombinerThree {
    return AccountFlagCombinerThree(accountRepository = scope.get())
}

private fun createSearchTextNormalizer(scope: Scope, params: ParametersHolder): SearchTextNormalizer {
    return SearchTextNormalizer()
}

/**
 * TransactionRepository resolves its transactionApi by the constructor's declared type, which is
 * whichever of the two TransactionApi types that parameter uses.
 */
private fun createTransactionRepository(scope: Scope, params: ParametersHolder): TransactionRepository {
    return TransactionRepository(transactionApi = scope.get())
}

private fun createAccountFlagCombinerTwo(scope: Scope, params: ParametersHolder): AccountFlagCombinerTwo {
    return AccountFlagCombinerTwo(accountRepository = scope.get())
}

private fun createSearchIndex(scope: Scope, params: ParametersHolder): SearchIndex {
    return SearchIndex(normalizer = scope.get())
}

/**
 * The inner ErrorHandlingResultWrapper is built here directly rather than resolved from the scope.
 * Each LoggingResultWrapper gets its own inner wrapper, and another ErrorHandlingResultWrapper
 * definition would not be used here. Only its errorMapper comes from the graph.
 */
private fun createLoggingResultWrapper(scope: Scope, params: ParametersHolder): LoggingResultWrapper {
    return LoggingResultWrapper(
        resultWrapper = ErrorHandlingResultWrapper(errorMapper = scope.get())
    )
}

private fun createAccountFlagCombinerOne(scope: Scope, params: ParametersHolder): AccountFlagCombinerOne {
    return AccountFlagCombinerOne(accountRepository = scope.get())
}

private fun createRealmCategoryStore(scope: Scope, params: ParametersHolder): RealmCategoryStore {
    return RealmCategoryStore()
}

private fun createEnergyTransactionClassifier(scope: Scope, params: ParametersHolder): EnergyTransactionClassifier {
    return EnergyTransactionClassifier()
}

private fun createAppVisibilityTracker(scope: Scope, params: ParametersHolder): AppVisibilityTracker {
    return AppVisibilityTracker()
}

/**
 * The store and index are resolved separately. For the repository to see the same instances others
 * use, they must be singles.
 */
private fun createCategorySyncRepository(scope: Scope, params: ParametersHolder): CategorySyncRepository {
    return CategorySyncRepository(
        categoryRepository = scope.get(),
        store = scope.get(),
        index = scope.get()
    )
}

/**
 * Unlike its other arguments, amounts comes from androidApplication() rather than get(). Koin must
 * be started with the Android context, or this throws when the policy is first built.
 */
private fun createSyncRetryPolicy(scope: Scope, params: ParametersHolder): SyncRetryPolicy {
    return SyncRetryPolicy(
        accountRepository = scope.get(),
        newAccountRepository = scope.get(),
        mapper = scope.get(),
        classifier = scope.get(),
        eligibilityCreditRepository = scope.get(),
        encryptedPrefs = scope.get(),
        amounts = scope.androidApplication()
    )
}

/**
 * Reads the view model's first two arguments by position: the caller must pass a String entry
 * point and then a TrackingInfo, in that order. If one is missing or the types are swapped, Koin
 * fails at resolution time, not at compile time. Every other dependency comes from the scope.
 */
private fun createGoalViewModel(scope: Scope, params: ParametersHolder): GoalViewModel {
    return GoalViewModel(
        entryPoint = params.component1<String>(),
        trackingInfo = params.component2<TrackingInfo>(),
        tracker = scope.get(),
        queryUseCase = scope.get(),
        searchUseCase = scope.get(),
        repository = scope.get(),
        moneyFormatter = scope.get(),
        periodProvider = scope.get(),
        accountRepository = scope.get(),
        energyState = scope.get(),
        investmentFlow = scope.get(),
        currencyProvider = scope.get(),
        encryptedPrefs = scope.get()
    )
}

private fun createChildCategoryFinder(scope: Scope, params: ParametersHolder): ChildCategoryFinder {
    return ChildCategoryFinder()
}
