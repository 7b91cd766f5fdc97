/*
 * Wires the app's dependency graph into Koin: appModule first pulls in the app.di4 module, then
 * declareDefinitions registers the providers below, all but two as lazily built singles. Each
 * provider builds one object and asks the scope for that object's constructor arguments by type.
 * Build order therefore follows the dependency graph at lookup time, not the order of
 * declarations. Singles such as the ResultSource wrapper chain and EncryptedPreferences are shared
 * by every consumer that asks for them. GoalViewModel is a view-model definition that also needs
 * two values from the caller, and the lock-state stream is a factory that is rebuilt on every
 * lookup.
 */
package app.di

import app.data.result.ResultSource
import app.device.DeviceInfoProvider
import app.events2.TransferStatusStore
import app.finance.KbCache
import app.mapping.InvestmentBreakdownMapper
import app.onboarding.OnboardingRankStore
import app.period.PeriodProvider
import balance.history.RealmToDomainMapper
import com.appsflyer.AppsFlyerLib
import com.cysarex.billing.BillingIntentFactory
import com.cysarex.data.repository.TokenRepository
import com.cysarex.tracking.AppsFlyer
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import da.CategorizePresenter
import app.navigation2.OfferwallNavigator as BillingService
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import prirerio.HaRepository
import repository.AlertSettingsRepository
import selvolix.ArticleJsonMapper
import balance.BalanceHistoryLocalSource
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
import app.category.TransactionApi
import app.repository.OptimizeChargesRepository
import com.cysarex.data.repository.FundingRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.goal.GoalViewModel
import dashboard.BankOptimizationRepository
import app.environment.AppVisibilityTracker
import app.environment.CoachBadgesStore
import dashboard.GetArticlesUseCase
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
import common.LayoutResources
import app.res.layouts.NotificationChannels
import app.mapping.CategoryMapper
import app.mapping.GoalBreakDownMapper
import app.mapping.GoalGaugeSpendingThresholdMapper
import app.mapping.GoalOptionMapper
import app.mapping.InvestmentRecommendationMapper
import app.mapping.NorsaRaMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import app.pincode.UnlockAttemptService
import app.realm.flow.EnergyTransactionClassifier
import app.realm.flow.SyncRetryPolicy
import app.realm.flow.TransactionEntityMapper
import app.realm.flow.TransactionRepository
import app.data.result.ErrorHandlingResultWrapper
import app.data.result.LoggingResultWrapper
import analytics.OnboardingTracker
import api.SettingsApi
import api.SuperTokenApi
import api.TransferApi
import api.UserApi
import app.account.AccountRepository
import app.analytics.MixpanelTracker
import balancealert.BalanceAlertRepository
import app.balancealert.BalanceNotificationRepository
import app.balancealert.BalanceNotificationService
import app.realm.flow.TransactionRepositoryLegacy
import app.category3.CategoryRepository2
import app.billing.AmountFactory
import app.billing.BillingAvailabilityChecker
import app.billing.CurrencySettings
import app.billing.DefaultMoneyFormatter
import app.billing.HiddenAmountFormatter
import app.billing.MoneyFormatter
import app.environment.BadgesManager
import app.mapper.AccountBalanceAlertMapper
import app.mapper.AccountMapper
import app.mapper.BankMapper
import app.mapper.ProgressionMapper
import app.mapper.TransferMapper
import app.navigation2.AccountNavigator
import app.navigation2.HomeAccountNavigator
import app.navigation2.InputNavigator
import app.navigation2.MainScreenNavigator
import app.navigation2.MainScreenNavigatorImpl
import app.navigation2.TransactionListNavigator
import app.navigation2.TransactionListNavigatorImpl
import app.opportunity.OpportunityListLoader
import app.opportunity.OpportunityRepository
import app.period2.LottieRemoteSource
import app.pincode.LockStateManager
import app.pincode.PincodePersistence
import app.pincode.PincodeService
import app.prefs.premium.PremiumStatus
import app.realm.LottieLocalSource
import io.reactivex.rxjava3.core.Observable
import app.pincode.LockState
import app.scheduler.SchedulerProvider
import app.user.UserRepository
import balance.history.BalanceHistoryRepository
import balance.history.CurrencyHistoryStore
import balance.history.HistoryCoordinator
import com.cysarex.data.repository.BankRepository
import com.cysarex.data.repository.BillingRepository
import com.cysarex.data.repository.BudgetRepository
import com.cysarex.data.repository.BudgetRepository2
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.CurrencyRepository
import com.cysarex.data.repository.FcmTokenRepository
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.FeedRepository
import com.cysarex.data.repository.GoalRepository
import com.cysarex.data.repository.GoodDealRepository
import com.cysarex.data.repository.ItemRepository
import com.cysarex.data.repository.LegacyLottieRepository
import com.cysarex.data.repository.LocalDataSource
import app.repository.NotificationRepository
import com.cysarex.data.repository.OfferwallRepository
import com.cysarex.data.repository.OptimizationsBankRepository
import com.cysarex.data.repository.ProgressionRepositoryImpl
import com.cysarex.data.repository.RecurringRepository
import com.cysarex.data.repository.SectionStoreRepository
import com.cysarex.data.repository.StockRepository
import com.cysarex.data.repository.SubscriptionRepository
import com.cysarex.data.repository.SyncRepository
import com.cysarex.data.repository.TierScreenRepository
import com.cysarex.data.repository.TileRepository
import com.cysarex.data.repository.TrackingRepository
import com.cysarex.data.repository.TransferRepository
import com.cysarex.data.repository.TransferTokenRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.UserSettingsRepository
import com.cysarex.data.repository.WidgetsRepository
import com.cysarex.ui.home.HomeNavigator
import com.cysarex.ui.transfer.TransferNavigator
import dashboard.CreditEligibilityManager
import purchase.PurchaseStore
import repository.ProgressionRepository
import supertoken.SuperTokenRepository
import supertoken.WebViewRemote

/**
 * Definitions are added through declareDefinitions on this module instead of inline in the lambda.
 * The API services and repositories of app.di4 come in with it.
 */
val appModule: Module = module(false) {
    // The false passed to module is createdAtStart, so singles here are built on first lookup
    // rather than when Koin starts, and a failing constructor only shows up at first use. Because
    // the included module is loaded along with this one, callers need to hand only appModule to
    // Koin. Lookups work in both directions between the two sets of definitions.
    includes(app.di4.appModule)
    // Inside the module lambda, this is the Module under construction, so every definition is
    // attached before appModule is assigned and loaded.
    declareDefinitions(this)
}

/**
 * The return type is the import alias for app.navigation2.OfferwallNavigator, and single takes its
 * key from that declared type. BillingIntentFactory is therefore registered only as
 * OfferwallNavigator, and a lookup of BillingIntentFactory itself finds nothing from this
 * definition.
 */
private fun Scope.provideBillingService(p: ParametersHolder): BillingService =
    BillingIntentFactory()

/**
 * With no declared return type, the key is the inferred type OnboardingRankStore, whatever the
 * function is called. Swapping the constructed class would silently change the key.
 */
private fun Scope.provideSecureStorage(p: ParametersHolder) =
    OnboardingRankStore(get())

/**
 * androidApplication() needs Koin to have been started with an Application context, and Koin
 * throws at the first lookup otherwise.
 */
private fun Scope.provideAnalyticsTracker(p: ParametersHolder) =
    DeviceInfoProvider(androidApplication())

private fun Scope.provideRaHandler(p: ParametersHolder) =
    RealmToDomainMapper()

/**
 * A plain Context from androidContext() is enough here. DeviceInfoProvider and AppsFlyer, by
 * contrast, need the Application itself.
 */
private fun Scope.provideNotifier(p: ParametersHolder) =
    PeriodProvider(androidContext())

private fun Scope.provideHaRepository(p: ParametersHolder) = HaRepository()
/**
 * The SDK holds its own instance, and this single only caches the reference that getInstance()
 * returns, so every consumer gets that same object. Nothing here initialises or starts the
 * library.
 */
private fun Scope.provideAppsFlyerLib(p: ParametersHolder) = AppsFlyerLib.getInstance()
/**
 * The explicit type arguments pin each lookup. com.cysarex.data.repository.AccountRepository is
 * written in full because the simple name AccountRepository is imported from app.account.
 * ResultSource resolves to the logging and error-handling chain registered in declareDefinitions.
 */
private fun Scope.provideSessionManager(p: ParametersHolder) =
    CategorizePresenter(
        get<ResultSource>(),
        get<AlertSettingsRepository>(),
        get<TokenRepository>(),
        get<EncryptedPreferences>(),
        get<com.cysarex.data.repository.AccountRepository>()
    )

/**
 * The four bare get() calls are resolved by AppsFlyer's constructor parameter types. Changing that
 * constructor changes what is looked up, with no edit needed here.
 */
private fun Scope.provideAppsFlyer(p: ParametersHolder) =
    AppsFlyer(androidApplication(), get(), get(), get(), get())
private fun Scope.provideRemoteConfig(p: ParametersHolder) =
    TransferStatusStore()
private fun Scope.provideDataSource(p: ParametersHolder) =
    InvestmentBreakdownMapper()
/**
 * As a single, one KbCache exists per Koin container, and every class that injects it shares it.
 */
private fun Scope.provideKbCache(p: ParametersHolder) =
    KbCache()

// Part of the Koin module definitions: private factory functions that build the
// app's single and view-model instances from the scope and its parameters.
private fun createInvestmentRecommendationMapper(scope: Scope, params: ParametersHolder): InvestmentRecommendationMapper {
    // The argument type comes from the constructor of InvestmentRecommendationMapper, and so does
    // every scope.get() in these create functions.
    return InvestmentRecommendationMapper(scope.get())
}

private fun createLongStore(scope: Scope, params: ParametersHolder): LongStore {
    return LongStore()
}

private fun createLayoutResources(scope: Scope, params: ParametersHolder): LayoutResources {
    // LayoutResources takes the plain Android Context, not the Application.
    return LayoutResources(scope.androidContext())
}

private fun createGoalBreakDownMapper(scope: Scope, params: ParametersHolder): GoalBreakDownMapper {
    return GoalBreakDownMapper()
}

private fun createBooleanStore(scope: Scope, params: ParametersHolder): BooleanStore {
    return BooleanStore()
}

private fun createNotificationChannels(scope: Scope, params: ParametersHolder): NotificationChannels {
    return NotificationChannels(scope.get())
}

private fun createGoalGaugeSpendingThresholdMapper(scope: Scope, params: ParametersHolder): GoalGaugeSpendingThresholdMapper {
    return GoalGaugeSpendingThresholdMapper()
}

private fun createItemStatusStore(scope: Scope, params: ParametersHolder): ItemStatusStore {
    return ItemStatusStore()
}

private fun createUnlockAttemptService(scope: Scope, params: ParametersHolder): UnlockAttemptService {
    return UnlockAttemptService(scope.get())
}

private fun createNorsaRaMapper(scope: Scope, params: ParametersHolder): NorsaRaMapper {
    // The two arguments are looked up separately by their parameter types. If both had the same
    // type, both would receive the same single.
    return NorsaRaMapper(
        scope.get(),
        scope.get()
    )
}

/**
 * Both billing sessions are registered under their own concrete classes, and neither is bound to a
 * shared type here. Consumers must therefore request AlternateBillingSession or
 * DefaultBillingSession by name.
 */
private fun createAlternateBillingSession(scope: Scope, params: ParametersHolder): AlternateBillingSession {
    return AlternateBillingSession(
        scope.get(),
        scope.get()
    )
}

private fun createTransactionEntityMapper(scope: Scope, params: ParametersHolder): TransactionEntityMapper {
    return TransactionEntityMapper(
        scope.get(),
        scope.get(),
        scope.get()
    )
}

private fun createLayoutCache(scope: Scope, params: ParametersHolder): LayoutCache {
    return LayoutCache()
}

private fun createDefaultBillingSession(scope: Scope, params: ParametersHolder): DefaultBillingSession {
    return DefaultBillingSession(
        scope.get(),
        scope.get()
    )
}

private fun createFundingRepository(scope: Scope, params: ParametersHolder): FundingRepository {
    return FundingRepository(
        scope.get(),
        scope.get()
    )
}

private fun createArticleJsonMapper(scope: Scope, params: ParametersHolder): ArticleJsonMapper {
    return ArticleJsonMapper()
}

private fun createBillingRequestSource(scope: Scope, params: ParametersHolder): BillingRequestSource {
    return BillingRequestSource(scope.get())
}

private fun createBankOptimizationRepository(scope: Scope, params: ParametersHolder): BankOptimizationRepository {
    return BankOptimizationRepository(
        scope.get(),
        scope.get(),
        scope.get()
    )
}

private fun createGoalOptionMapper(scope: Scope, params: ParametersHolder): GoalOptionMapper {
    return GoalOptionMapper()
}

private fun createRemoteJsonSource(scope: Scope, params: ParametersHolder): RemoteJsonSource {
    // The userApi property is read once, when this single is first resolved, and that object is
    // then cached as the RemoteJsonSource. Later changes to the provider's userApi are not seen.
    // LottieRemoteSource gets its source through this definition.
    return scope.get<ApiServiceProvider>().userApi
}

private fun createChargesRepository(scope: Scope, params: ParametersHolder): repository.ChargesRepository {
    // The package-qualified name keeps the registered type explicit, and the key is
    // repository.ChargesRepository.
    return repository.ChargesRepository(scope.get())
}

private fun createCategoryMapper(scope: Scope, params: ParametersHolder): CategoryMapper {
    return CategoryMapper()
}

private fun createTransactionApi(scope: Scope, params: ParametersHolder): TransactionApi {
    // The API object is whatever AppComponent hands out on the first lookup, and the single keeps
    // that instance for the life of the container.
    return scope.get<AppComponent>().getTransactionApi()
}

private fun createOptimizeChargesRepository(scope: Scope, params: ParametersHolder): OptimizeChargesRepository {
    return OptimizeChargesRepository(scope.get())
}

private fun createGoalListQuery(scope: Scope, params: ParametersHolder): GoalListQuery {
    return GoalListQuery(scope.get())
}

private fun createSessionTransactionApi(scope: Scope, params: ParametersHolder): TransactionApi {
    // This is built exactly like createTransactionApi, and declareDefinitions also registers it
    // under app.category.TransactionApi.
    return scope.get<AppComponent>().getTransactionApi()
}

private fun createBalanceHistoryLocalSource(scope: Scope, params: ParametersHolder): BalanceHistoryLocalSource {
    return BalanceHistoryLocalSource(
        scope.get(),
        scope.get(),
        scope.get()
    )
}

private fun createGoalSearch(scope: Scope, params: ParametersHolder): GoalSearch {
    return GoalSearch(scope.get())
}

private fun createApiTransactionApi(scope: Scope, params: ParametersHolder): api.TransactionApi {
    // api.TransactionApi is a different type from the imported app.category.TransactionApi and
    // gets its own key, which is why the name is written in full.
    return scope.get<AppComponent>().getApiTransactionApi()
}

private fun createDomainToRealmMapper(scope: Scope, params: ParametersHolder): DomainToRealmMapper {
    return DomainToRealmMapper()
}

private fun createInvestmentRecommendationFlow(scope: Scope, params: ParametersHolder): InvestmentRecommendationFlow {
    return InvestmentRecommendationFlow(scope.get())
}

private fun createGetArticlesUseCase(scope: Scope, params: ParametersHolder): GetArticlesUseCase {
    return GetArticlesUseCase(
        scope.get()
    )
}

private fun createBalanceHistoryRepository(scope: Scope, params: ParametersHolder): BalanceHistoryRepository {
    // SyncRepository requests this repository, so the first SyncRepository lookup also builds it
    // and its four dependencies.
    return BalanceHistoryRepository(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}

private fun createGoalTypeRouter(scope: Scope, params: ParametersHolder): GoalTypeRouter {
    return GoalTypeRouter(scope.get())
}

private fun createCurrencyStore(scope: Scope, params: ParametersHolder): CurrencyStore {
    return CurrencyStore(
        scope.get(),
        scope.get()
    )
}

private fun createCoachBadgesStore(scope: Scope, params: ParametersHolder): CoachBadgesStore {
    return CoachBadgesStore(scope.get())
}

private fun createAccountFlagCombinerThree(scope: Scope, params: ParametersHolder): AccountFlagCombinerThree {
    return AccountFlagCombinerThree(scope.get())
}

private fun createSearchTextNormalizer(scope: Scope, params: ParametersHolder): SearchTextNormalizer {
    return SearchTextNormalizer()
}

private fun createTransactionRepository(scope: Scope, params: ParametersHolder): TransactionRepository {
    return TransactionRepository(scope.get())
}

private fun createAccountFlagCombinerTwo(scope: Scope, params: ParametersHolder): AccountFlagCombinerTwo {
    return AccountFlagCombinerTwo(scope.get())
}

private fun createSearchIndex(scope: Scope, params: ParametersHolder): SearchIndex {
    return SearchIndex(scope.get())
}

private fun createLoggingResultWrapper(scope: Scope, params: ParametersHolder): LoggingResultWrapper {
    // The logging wrapper is outermost, with the error-handling wrapper between it and the inner
    // value from scope.get(). The inner wrapper is created directly rather than through Koin, so
    // it is neither shared nor reachable by lookup. Only the outer object is registered, under
    // ResultSource.
    return LoggingResultWrapper(
        ErrorHandlingResultWrapper(scope.get())
    )
}

private fun createAccountFlagCombinerOne(scope: Scope, params: ParametersHolder): AccountFlagCombinerOne {
    return AccountFlagCombinerOne(scope.get())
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

private fun createCategorySyncRepository(scope: Scope, params: ParametersHolder): CategorySyncRepository {
    // SyncRepository also takes this repository as one of its arguments.
    return CategorySyncRepository(
        scope.get(),
        scope.get(),
        scope.get()
    )
}

/**
 * Unlike its other arguments, the context comes from androidApplication() rather than get(). Koin must
 * be started with the Android context, or this throws when the policy is first built.
 */
private fun createSyncRetryPolicy(scope: Scope, params: ParametersHolder): SyncRetryPolicy {
    return SyncRetryPolicy(
        scope.get(),
        scope.get(),
        scope.androidApplication()
    )
}

private fun createGoalViewModel(scope: Scope, params: ParametersHolder): GoalViewModel {
    // The first two arguments come from the caller by position. Index 0 must be a String and index
    // 1 a TrackingInfo, so parametersOf(id, trackingInfo) works, while swapped or missing values
    // fail when the view model is built. The remaining eleven are resolved by constructor type.
    return GoalViewModel(
        params.component1<String>(),
        params.component2<TrackingInfo>(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}

private fun createChildCategoryFinder(scope: Scope, params: ParametersHolder): ChildCategoryFinder {
    return ChildCategoryFinder()
}

/**
 * On the JVM, the top-level property appModule already compiles to a getter named getAppModule,
 * which would clash with this function. JvmName avoids the clash, so Java sees this function as
 * appModuleInstance while Kotlin still calls getAppModule().
 */
@JvmName("appModuleInstance")
fun getAppModule(): Module {
    // Every call returns the same Module object, not a fresh one.
    return appModule
}

private fun provideHiddenAmountFormatter(scope: Scope, parameters: ParametersHolder): HiddenAmountFormatter {
    // The inner formatter is requested by its concrete class DefaultMoneyFormatter. Asking for
    // MoneyFormatter would resolve this same definition, which is registered as MoneyFormatter,
    // and loop on itself.
    return HiddenAmountFormatter(
        scope.get(DefaultMoneyFormatter::class, null, null) as DefaultMoneyFormatter,
        scope.get(BillingAvailabilityChecker::class, null, null) as BillingAvailabilityChecker)
}

private fun provideItemRepository(scope: Scope, parameters: ParametersHolder): ItemRepository {
    // Two classes share the name ItemRepository. The imported com.cysarex one is built and
    // registered, and it wraps the package-qualified repository.ItemRepository.
    return ItemRepository(
        scope.get(repository.ItemRepository::class, null, null) as repository.ItemRepository,
        scope.get(ResultSource::class, null, null) as ResultSource)
}

private fun providePincodePersistence(scope: Scope, parameters: ParametersHolder): PincodePersistence {
    // This starts the pincode chain: EncryptedPreferences feeds PincodePersistence, which feeds
    // PincodeService, which in turn feeds TransferTokenRepository.
    return PincodePersistence(
        scope.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
}

private fun provideLocalDataSource(scope: Scope, parameters: ParametersHolder): LocalDataSource {
    // The MoneyFormatter injected here is the HiddenAmountFormatter registered under that type,
    // not DefaultMoneyFormatter.
    return LocalDataSource(
        scope.get(ResultSource::class, null, null) as ResultSource,
        scope.get(AmountFactory::class, null, null) as AmountFactory,
        scope.get(MoneyFormatter::class, null, null) as MoneyFormatter,
        scope.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
}

private fun providePremiumStatus(scope: Scope, parameters: ParametersHolder): PremiumStatus {
    return PremiumStatus(
        scope.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
}

private fun provideBadgesManager(scope: Scope, parameters: ParametersHolder): BadgesManager {
    return BadgesManager(
        scope.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
}

private fun provideRecurringRepository(scope: Scope, parameters: ParametersHolder): RecurringRepository {
    // LocalDataSource is itself a single from this module, so this repository shares that instance
    // with any other consumer.
    return RecurringRepository(
        scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository,
        scope.get(LocalDataSource::class, null, null) as LocalDataSource,
        scope.get(ResultSource::class, null, null) as ResultSource)
}

private fun provideSchedulerProvider(scope: Scope, parameters: ParametersHolder): SchedulerProvider {
    // One scheduler holder is shared by OnboardingTracker and the analytics MixpanelTracker.
    return SchedulerProvider()
}

private fun provideSuperTokenRepository(scope: Scope, parameters: ParametersHolder): SuperTokenRepository {
    // Resolving this also builds WebViewRemote, which in turn needs SuperTokenApi from the
    // container.
    return SuperTokenRepository(
        scope.get(WebViewRemote::class, null, null) as WebViewRemote)
}

private fun provideOnboardingTracker(scope: Scope, parameters: ParametersHolder): OnboardingTracker {
    // The context comes from androidContext(). The other five arguments are fetched by class, so
    // each of those types must have a definition when the tracker is first built.
    return OnboardingTracker(
        scope.androidContext(),
        scope.get(SchedulerProvider::class, null, null) as SchedulerProvider,
        scope.get(TrackingRepository::class, null, null) as TrackingRepository,
        scope.get(EncryptedPreferences::class, null, null) as EncryptedPreferences,
        scope.get(FeatureRepository::class, null, null) as FeatureRepository,
        scope.get(UserRepository::class, null, null) as UserRepository)
}

private fun provideWebViewRemote(scope: Scope, parameters: ParametersHolder): WebViewRemote {
    return WebViewRemote(
        scope.get(SuperTokenApi::class, null, null) as SuperTokenApi)
}

private fun provideAcceptLegalLocalStore(scope: Scope, parameters: ParametersHolder): UserPropertiesRepository.AcceptLegalLocalStore {
    // The key is the nested type UserPropertiesRepository.AcceptLegalLocalStore, which is separate
    // from UserPropertiesRepository itself.
    return UserPropertiesRepository.AcceptLegalLocalStore()
}

private fun provideTransferTokenRepository(scope: Scope, parameters: ParametersHolder): TransferTokenRepository {
    return TransferTokenRepository(
        scope.get(EncryptedPreferences::class, null, null) as EncryptedPreferences,
        scope.get(PincodeService::class, null, null) as PincodeService)
}

private fun provideProgressionRepository(scope: Scope, parameters: ParametersHolder): ProgressionRepositoryImpl {
    // Two different types share the name ProgressionRepository. One is
    // app.repository.ProgressionRepository, and the other is repository.ProgressionRepository,
    // which is imported under the simple name. The result is keyed as ProgressionRepositoryImpl,
    // which is the type SyncRepository asks for, not under either interface.
    return ProgressionRepositoryImpl(
        scope.get(app.repository.ProgressionRepository::class, null, null) as app.repository.ProgressionRepository,
        scope.get(ProgressionRepository::class, null, null) as ProgressionRepository,
        scope.get(ProgressionMapper::class, null, null) as ProgressionMapper,
        scope.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
}

private fun provideTransferRepository(scope: Scope, parameters: ParametersHolder): TransferRepository {
    return TransferRepository(
        scope.get(TransferApi::class, null, null) as TransferApi,
        scope.get(TransferMapper::class, null, null) as TransferMapper,
        scope.get(ResultSource::class, null, null) as ResultSource)
}

private fun provideLockStateStream(scope: Scope, parameters: ParametersHolder): Observable<LockState> {
    // Because this is registered as a factory, each lookup calls getLockStateStream() again on the
    // single LockStateManager. Koin keys by class, so the generic argument is erased and the key
    // is plain Observable.
    return (scope.get(LockStateManager::class, null, null) as LockStateManager).getLockStateStream()
}

private fun provideBudgetRepository(scope: Scope, parameters: ParametersHolder): BudgetRepository {
    return BudgetRepository(
        scope.get(AmountFactory::class, null, null) as AmountFactory)
}

private fun provideTokenRepository(scope: Scope, parameters: ParametersHolder): TokenRepository {
    // CategorizePresenter receives this TokenRepository.
    return TokenRepository(
        scope.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
}

private fun provideLottieLocalSource(scope: Scope, parameters: ParametersHolder): LottieLocalSource {
    return LottieLocalSource()
}

private fun provideSyncRepository(scope: Scope, parameters: ParametersHolder): SyncRepository {
    // The arguments are positional, so their order must match SyncRepository's constructor. The
    // first lookup builds every not-yet-created single in the list, and any type without a
    // definition makes it throw. AccountRepository here is the imported app.account class, and
    // BalanceAlertRepository is the balancealert one built by provideBalanceAlertRepository.
    return SyncRepository(
        scope.get(UserRepository::class, null, null) as UserRepository,
        scope.get(FeedRepository::class, null, null) as FeedRepository,
        scope.get(StockRepository::class, null, null) as StockRepository,
        scope.get(BalanceHistoryRepository::class, null, null) as BalanceHistoryRepository,
        scope.get(BudgetRepository2::class, null, null) as BudgetRepository2,
        scope.get(AccountRepository::class, null, null) as AccountRepository,
        scope.get(TransactionRepositoryLegacy::class, null, null) as TransactionRepositoryLegacy,
        scope.get(CategoryRepository2::class, null, null) as CategoryRepository2,
        scope.get(BillingRepository::class, null, null) as BillingRepository,
        scope.get(NotificationRepository::class, null, null) as NotificationRepository,
        scope.get(RecurringRepository::class, null, null) as RecurringRepository,
        scope.get(PurchaseStore::class, null, null) as PurchaseStore,
        scope.get(OpportunityRepository::class, null, null) as OpportunityRepository,
        scope.get(FeatureRepository::class, null, null) as FeatureRepository,
        scope.get(GoodDealRepository::class, null, null) as GoodDealRepository,
        scope.get(TierScreenRepository::class, null, null) as TierScreenRepository,
        scope.get(SectionStoreRepository::class, null, null) as SectionStoreRepository,
        scope.get(TileRepository::class, null, null) as TileRepository,
        scope.get(OfferwallRepository::class, null, null) as OfferwallRepository,
        scope.get(UserPropertiesRepository::class, null, null) as UserPropertiesRepository,
        scope.get(ProgressionRepositoryImpl::class, null, null) as ProgressionRepositoryImpl,
        scope.get(UserPropertiesRepository::class, null, null) as UserPropertiesRepository,
        scope.get(CreditEligibilityManager::class, null, null) as CreditEligibilityManager,
        scope.get(OptimizationsBankRepository::class, null, null) as OptimizationsBankRepository,
        scope.get(CashbackRepository2::class, null, null) as CashbackRepository2,
        scope.get(FcmTokenRepository::class, null, null) as FcmTokenRepository,
        scope.get(BalanceAlertRepository::class, null, null) as BalanceAlertRepository,
        scope.get(GoalRepository::class, null, null) as GoalRepository,
        scope.get(BankRepository::class, null, null) as BankRepository,
        scope.get(CurrencyRepository::class, null, null) as CurrencyRepository,
        scope.get(CategorySyncRepository::class, null, null) as CategorySyncRepository,
        scope.get(UserSettingsRepository::class, null, null) as UserSettingsRepository,
        scope.get(WidgetsRepository::class, null, null) as WidgetsRepository,
        scope.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
}

private fun provideLottieRemoteSource(scope: Scope, parameters: ParametersHolder): LottieRemoteSource {
    // The RemoteJsonSource is the userApi object taken from ApiServiceProvider.
    return LottieRemoteSource(
        scope.get(RemoteJsonSource::class, null, null) as RemoteJsonSource)
}

private fun provideOtherPremiumStatus(scope: Scope, parameters: ParametersHolder): PremiumStatus {
    // This builds PremiumStatus exactly as providePremiumStatus does, and declareDefinitions
    // registers it under the same PremiumStatus type.
    return PremiumStatus(
        scope.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
}

/**
 * LegacyLottieRepository pulls in LottieLocalSource and LottieRemoteSource. Through
 * LottieRemoteSource it also needs RemoteJsonSource to be registered.
 */
private fun provideLegacyLottieRepository(scope: Scope, parameters: ParametersHolder): LegacyLottieRepository {
    return LegacyLottieRepository(
        scope.get(LottieLocalSource::class, null, null) as LottieLocalSource,
        scope.get(LottieRemoteSource::class, null, null) as LottieRemoteSource,
        scope.get(ResultSource::class, null, null) as ResultSource)
}

private fun provideBalanceAlertRepository(scope: Scope, parameters: ParametersHolder): BalanceAlertRepository {
    // Two BalanceAlertRepository classes are in play. The imported balancealert one is built here
    // from the package-qualified notification.store one, plus the balance notification repository
    // and service and three mappers.
    return BalanceAlertRepository(
        scope.get(BalanceNotificationRepository::class, null, null) as BalanceNotificationRepository,
        scope.get(notification.store.BalanceAlertRepository::class, null, null) as notification.store.BalanceAlertRepository,
        scope.get(AccountRepository::class, null, null) as AccountRepository,
        scope.get(AccountMapper::class, null, null) as AccountMapper,
        scope.get(BankMapper::class, null, null) as BankMapper,
        scope.get(BalanceNotificationService::class, null, null) as BalanceNotificationService,
        scope.get(AccountBalanceAlertMapper::class, null, null) as AccountBalanceAlertMapper)
}

private fun provideOpportunityListLoader(scope: Scope, parameters: ParametersHolder): OpportunityListLoader {
    // Resolving this also builds LegacyLottieRepository and its Lottie sources.
    return OpportunityListLoader(
        scope.get(OpportunityRepository::class, null, null) as OpportunityRepository,
        scope.get(LegacyLottieRepository::class, null, null) as LegacyLottieRepository)
}

private fun provideMixpanelTracker(scope: Scope, parameters: ParametersHolder): analytics.MixpanelTracker {
    // The constructed analytics.MixpanelTracker wraps the imported app.analytics.MixpanelTracker.
    // Despite the shared simple name, they are different classes with separate keys.
    return analytics.MixpanelTracker(
        scope.get(SchedulerProvider::class, null, null) as SchedulerProvider,
        scope.get(TrackingRepository::class, null, null) as TrackingRepository,
        scope.get(MixpanelTracker::class, null, null) as MixpanelTracker)
}

private fun providePincodeService(scope: Scope, parameters: ParametersHolder): PincodeService {
    return PincodeService(
        scope.get(PincodePersistence::class, null, null) as PincodePersistence)
}

private fun provideTransactionListNavigator(scope: Scope, parameters: ParametersHolder): TransactionListNavigator {
    // The definition is keyed by the interface TransactionListNavigator, so consumers cannot look
    // it up as TransactionListNavigatorImpl.
    return TransactionListNavigatorImpl(
        scope.get(AccountRepository::class, null, null) as AccountRepository,
        scope.get(CurrencySettings::class, null, null) as CurrencySettings)
}

private fun provideCurrencyHistoryStore(scope: Scope, parameters: ParametersHolder): CurrencyHistoryStore {
    // HistoryCoordinator builds on this store, so both end up sharing one AmountFactory instance.
    return CurrencyHistoryStore(
        scope.get(AmountFactory::class, null, null) as AmountFactory)
}

private fun provideInputNavigator(scope: Scope, parameters: ParametersHolder): InputNavigator {
    // The webview implementation is returned under InputNavigator and has no dependencies.
    return com.cysarex.webview.webview.WebviewInputNavigator()
}

private fun provideHistoryCoordinator(scope: Scope, parameters: ParametersHolder): HistoryCoordinator {
    return HistoryCoordinator(
        scope.get(CurrencyHistoryStore::class, null, null) as CurrencyHistoryStore,
        scope.get(ResultSource::class, null, null) as ResultSource)
}

private fun provideMainScreenNavigator(scope: Scope, parameters: ParametersHolder): MainScreenNavigator {
    return MainScreenNavigatorImpl()
}

private fun provideBalanceNotificationService(scope: Scope, parameters: ParametersHolder): BalanceNotificationService {
    // Both APIs are fetched from the container, and the result feeds BalanceAlertRepository.
    return BalanceNotificationService(
        scope.get(SettingsApi::class, null, null) as SettingsApi,
        scope.get(UserApi::class, null, null) as UserApi)
}

private fun provideAccountNavigator(scope: Scope, parameters: ParametersHolder): AccountNavigator {
    // The key is AccountNavigator, backed by HomeAccountNavigator over the injected HomeNavigator.
    return HomeAccountNavigator(
        scope.get(HomeNavigator::class, null, null) as HomeNavigator)
}

private fun provideBalanceNotificationRepository(scope: Scope, parameters: ParametersHolder): BalanceNotificationRepository {
    return BalanceNotificationRepository()
}

/**
 * Registers every provider above on the module under its return type. A type that two providers
 * return is registered by the later one.
 */
private fun declareDefinitions(module: Module) = with(module) {
    // Inside each lambda, this is the resolving Scope and it is the ParametersHolder, which is
    // empty unless the caller passes values. The provide functions are Scope extensions, so they
    // take only it.
    single { provideBillingService(it) }
    single { provideSecureStorage(it) }
    single { provideAnalyticsTracker(it) }
    single { provideRaHandler(it) }
    single { provideNotifier(it) }
    single { provideHaRepository(it) }
    single { provideAppsFlyerLib(it) }
    single { provideSessionManager(it) }
    single { provideAppsFlyer(it) }
    single { provideRemoteConfig(it) }
    single { provideDataSource(it) }
    single { provideKbCache(it) }
    // The create functions take the scope as an explicit argument instead of as a receiver.
    single { createInvestmentRecommendationMapper(this, it) }
    single { createLongStore(this, it) }
    single { createLayoutResources(this, it) }
    single { createGoalBreakDownMapper(this, it) }
    single { createBooleanStore(this, it) }
    single { createNotificationChannels(this, it) }
    single { createGoalGaugeSpendingThresholdMapper(this, it) }
    single { createItemStatusStore(this, it) }
    single { createUnlockAttemptService(this, it) }
    single { createNorsaRaMapper(this, it) }
    single { createAlternateBillingSession(this, it) }
    single { createTransactionEntityMapper(this, it) }
    single { createLayoutCache(this, it) }
    single { createDefaultBillingSession(this, it) }
    single { createFundingRepository(this, it) }
    single { createArticleJsonMapper(this, it) }
    single { createBillingRequestSource(this, it) }
    single { createBankOptimizationRepository(this, it) }
    single { createGoalOptionMapper(this, it) }
    single { createRemoteJsonSource(this, it) }
    single { createChargesRepository(this, it) }
    single { createCategoryMapper(this, it) }
    single { createTransactionApi(this, it) }
    single { createOptimizeChargesRepository(this, it) }
    single { createGoalListQuery(this, it) }
    single { createSessionTransactionApi(this, it) }
    single { createBalanceHistoryLocalSource(this, it) }
    single { createBalanceHistoryRepository(this, it) }
    single { createGoalSearch(this, it) }
    single { createApiTransactionApi(this, it) }
    single { createDomainToRealmMapper(this, it) }
    single { createInvestmentRecommendationFlow(this, it) }
    single { createGetArticlesUseCase(this, it) }
    single { createGoalTypeRouter(this, it) }
    single { createCurrencyStore(this, it) }
    single { createCoachBadgesStore(this, it) }
    single { createAccountFlagCombinerThree(this, it) }
    single { createSearchTextNormalizer(this, it) }
    single { createTransactionRepository(this, it) }
    single { createAccountFlagCombinerTwo(this, it) }
    single { createSearchIndex(this, it) }
    // The explicit type argument makes ResultSource the only key. A lookup of LoggingResultWrapper
    // finds nothing from this definition.
    single<ResultSource> { createLoggingResultWrapper(this, it) }
    single { createAccountFlagCombinerOne(this, it) }
    single { createRealmCategoryStore(this, it) }
    single { createEnergyTransactionClassifier(this, it) }
    single { createAppVisibilityTracker(this, it) }
    single { createCategorySyncRepository(this, it) }
    single { createSyncRetryPolicy(this, it) }
    // A viewModel definition yields an androidx ViewModel tied to its owner, so GoalViewModel gets
    // a fresh instance per owner rather than one per app.
    viewModel { createGoalViewModel(this, it) }
    single { createChildCategoryFinder(this, it) }
    // The key is MoneyFormatter, so every MoneyFormatter consumer receives the hiding formatter.
    single<MoneyFormatter> { provideHiddenAmountFormatter(this, it) }
    single { provideItemRepository(this, it) }
    single { providePincodePersistence(this, it) }
    single { provideLocalDataSource(this, it) }
    single { providePremiumStatus(this, it) }
    single { provideBadgesManager(this, it) }
    single { provideRecurringRepository(this, it) }
    single { provideSchedulerProvider(this, it) }
    single { provideSuperTokenRepository(this, it) }
    single { provideOnboardingTracker(this, it) }
    single { provideWebViewRemote(this, it) }
    single { provideAcceptLegalLocalStore(this, it) }
    single { provideTransferTokenRepository(this, it) }
    single { provideProgressionRepository(this, it) }
    single { provideTransferRepository(this, it) }
    // The seven arguments are resolved by TransactionRepositoryLegacy's constructor parameter
    // types, because no types are named here.
    single { TransactionRepositoryLegacy(get(), get(), get(), get(), get(), get(), get()) }
    // This is built inline with the plain Android Context.
    single { TransferNavigator(androidContext()) }
    // Only this definition is a factory, so the stream is rebuilt on every lookup instead of being
    // cached.
    factory { provideLockStateStream(this, it) }
    single { provideBudgetRepository(this, it) }
    single { provideTokenRepository(this, it) }
    single { provideLottieLocalSource(this, it) }
    // Being a single, the large SyncRepository and its whole dependency tree are built together at
    // the first lookup.
    single { provideSyncRepository(this, it) }
    single { provideLottieRemoteSource(this, it) }
    single { provideOtherPremiumStatus(this, it) }
    single { provideLegacyLottieRepository(this, it) }
    single { provideBalanceAlertRepository(this, it) }
    single { provideOpportunityListLoader(this, it) }
    // bind adds analytics.AnalyticsTracker as a second key for the same instance, so injecting
    // either type yields one shared tracker.
    single { provideMixpanelTracker(this, it) } bind analytics.AnalyticsTracker::class
    single { providePincodeService(this, it) }
    single { provideTransactionListNavigator(this, it) }
    single { provideCurrencyHistoryStore(this, it) }
    single { provideInputNavigator(this, it) }
    single { provideHistoryCoordinator(this, it) }
    single { provideMainScreenNavigator(this, it) }
    single { provideBalanceNotificationService(this, it) }
    single { provideAccountNavigator(this, it) }
    single { provideBalanceNotificationRepository(this, it) }
}
