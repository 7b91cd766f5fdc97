package app.di

import analytics.OnboardingTracker
import api.SettingsApi
import api.SuperTokenApi
import api.TransferApi
import api.UserApi
import app.account.AccountRepository
import app.analytics.MixpanelTracker
import app.balancealert.BalanceAlertRepository
import app.balancealert.BalanceNotificationRepository
import app.balancealert.BalanceNotificationService
import app.bank.Bank
import app.billing.AmountFactory
import app.billing.BillingAvailabilityChecker
import app.billing.CurrencySettings
import app.billing.DefaultMoneyFormatter
import app.billing.HiddenAmountFormatter
import app.billing.MoneyFormatter
import app.cashback.CashbackRepository
import app.category.RemoteJsonSource
import app.category.data.CategorySyncRepository
import app.data.result.ResultSource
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
import app.period2.PeriodRepository
import app.pincode.LockStateManager
import app.pincode.PincodePersistence
import app.pincode.PincodeService
import app.prefs.premium.PremiumStatus
import app.realm.CategoryView
import app.rx.Observable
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
import com.cysarex.data.repository.NotificationRepository
import com.cysarex.data.repository.OfferwallRepository
import com.cysarex.data.repository.OptimizationsBankRepository
import com.cysarex.data.repository.ProgressionRepositoryImpl
import com.cysarex.data.repository.RecurringRepository
import com.cysarex.data.repository.SavingsRepository
import com.cysarex.data.repository.StockRepository
import com.cysarex.data.repository.SubscriptionRepository
import com.cysarex.data.repository.SyncRepository
import com.cysarex.data.repository.TierScreenRepository
import com.cysarex.data.repository.TileRepository
import com.cysarex.data.repository.TokenRepository
import com.cysarex.data.repository.TrackingRepository
import com.cysarex.data.repository.TransferRepository
import com.cysarex.data.repository.TransferTokenRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.UserSettingsRepository
import com.cysarex.data.repository.WidgetsRepository
import com.cysarex.ui.home.HomeNavigator
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import dashboard.CreditEligibilityManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import purchase.PurchaseStore
import repository.ProgressionRepository
import supertoken.SuperTokenRepository
import supertoken.WebViewRemote

// Koin module of the app's services, repositories, navigators and trackers.
private val appModule: Module = module { declareDefinitions(this) }

/**
 * Every call returns the same Module instance, built once when this file's top-level values are
 * initialised.
 */
fun getAppModule(): Module {
    return appModule
}

/**
 * Each provider resolves its dependencies with no qualifier and no parameters. Koin's class-based
 * get returns an untyped value, which is why every result is cast. If no definition is registered
 * for a requested type, Koin throws at resolution time rather than returning null.
 */
private fun provideHiddenAmountFormatter(scope: Scope, parameters: ParametersHolder): HiddenAmountFormatter {
    return HiddenAmountFormatter(
        scope.get(DefaultMoneyFormatter::class, null, null) as DefaultMoneyFormatter,
        scope.get(BillingAvailabilityChecker::class, null, null) as BillingAvailabilityChecker)
}

/**
 * Two types named ItemRepository are involved. The dependency is written with its full package
 * name so it is not confused with the imported ItemRepository that this provider returns.
 */
private fun provideItemRepository(scope: Scope, parameters: ParametersHolder): ItemRepository {
    return ItemRepository(
        scope.get(repository.ItemRepository::class, null, null) as repository.ItemRepository,
        scope.get(ResultSource::class, null, null) as ResultSource)
}

private fun providePincodePersistence(scope: Scope, parameters: ParametersHolder): PincodePersistence {
    return PincodePersistence(
        scope.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
}

private fun provideLocalDataSource(scope: Scope, parameters: ParametersHolder): LocalDataSource {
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
    return RecurringRepository(
        scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository,
        scope.get(LocalDataSource::class, null, null) as LocalDataSource,
        scope.get(ResultSource::class, null, null) as ResultSource)
}

/**
 * SchedulerProvider takes no dependencies, so this provider never fails to resolve.
 */
private fun provideSchedulerProvider(scope: Scope, parameters: ParametersHolder): SchedulerProvider {
    return SchedulerProvider()
}

private fun provideSuperTokenRepository(scope: Scope, parameters: ParametersHolder): SuperTokenRepository {
    return SuperTokenRepository(
        scope.get(WebViewRemote::class, null, null) as WebViewRemote)
}

/**
 * androidContext() only works when an Android context was supplied at Koin start-up. Without one,
 * resolving this tracker throws.
 */
private fun provideOnboardingTracker(scope: Scope, parameters: ParametersHolder): OnboardingTracker {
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

/**
 * AcceptLegalLocalStore is a nested type of UserPropertiesRepository. It is built with no
 * dependencies.
 */
private fun provideAcceptLegalLocalStore(scope: Scope, parameters: ParametersHolder): UserPropertiesRepository.AcceptLegalLocalStore {
    return UserPropertiesRepository.AcceptLegalLocalStore()
}

private fun provideTransferTokenRepository(scope: Scope, parameters: ParametersHolder): TransferTokenRepository {
    return TransferTokenRepository(
        scope.get(EncryptedPreferences::class, null, null) as EncryptedPreferences,
        scope.get(PincodeService::class, null, null) as PincodeService)
}

/**
 * Two ProgressionRepository types are needed here: one from app.repository, written out in full,
 * and the imported one from the repository package. The result is typed as
 * ProgressionRepositoryImpl, and that is the type SyncRepository asks for.
 */
private fun provideProgressionRepository(scope: Scope, parameters: ParametersHolder): ProgressionRepositoryImpl {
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

/**
 * This provides the lock-state stream itself rather than LockStateManager. Consumers that only
 * observe the lock state can depend on an Observable. The stream is taken from the manager each
 * time this provider runs.
 */
private fun provideLockStateStream(scope: Scope, parameters: ParametersHolder): Observable {
    return (scope.get(LockStateManager::class, null, null) as LockStateManager).getLockStateStream()
}

private fun provideBudgetRepository(scope: Scope, parameters: ParametersHolder): BudgetRepository {
    return BudgetRepository(
        scope.get(AmountFactory::class, null, null) as AmountFactory)
}

private fun provideTokenRepository(scope: Scope, parameters: ParametersHolder): TokenRepository {
    return TokenRepository(
        scope.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
}

private fun provideCategoryView(scope: Scope, parameters: ParametersHolder): CategoryView {
    return CategoryView()
}

/**
 * Arguments are passed by position, so their order must match the SyncRepository constructor
 * exactly. Every one of them is resolved before the object is built, so any missing definition
 * makes this whole provider fail.
 */
private fun provideSyncRepository(scope: Scope, parameters: ParametersHolder): SyncRepository {
    return SyncRepository(
        scope.get(UserRepository::class, null, null) as UserRepository,
        scope.get(FeedRepository::class, null, null) as FeedRepository,
        scope.get(StockRepository::class, null, null) as StockRepository,
        scope.get(BalanceHistoryRepository::class, null, null) as BalanceHistoryRepository,
        scope.get(BudgetRepository2::class, null, null) as BudgetRepository2,
        scope.get(AccountRepository::class, null, null) as AccountRepository,
        scope.get(Bank::class, null, null) as Bank,
        scope.get(CashbackRepository::class, null, null) as CashbackRepository,
        scope.get(BillingRepository::class, null, null) as BillingRepository,
        scope.get(NotificationRepository::class, null, null) as NotificationRepository,
        scope.get(RecurringRepository::class, null, null) as RecurringRepository,
        scope.get(PurchaseStore::class, null, null) as PurchaseStore,
        scope.get(OpportunityRepository::class, null, null) as OpportunityRepository,
        scope.get(FeatureRepository::class, null, null) as FeatureRepository,
        scope.get(GoodDealRepository::class, null, null) as GoodDealRepository,
        scope.get(TierScreenRepository::class, null, null) as TierScreenRepository,
        scope.get(GoalRepository::class, null, null) as GoalRepository,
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
        scope.get(SavingsRepository::class, null, null) as SavingsRepository,
        scope.get(BankRepository::class, null, null) as BankRepository,
        scope.get(CurrencyRepository::class, null, null) as CurrencyRepository,
        scope.get(CategorySyncRepository::class, null, null) as CategorySyncRepository,
        scope.get(UserSettingsRepository::class, null, null) as UserSettingsRepository,
        scope.get(WidgetsRepository::class, null, null) as WidgetsRepository,
        scope.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
}

private fun providePeriodRepository(scope: Scope, parameters: ParametersHolder): PeriodRepository {
    return PeriodRepository(
        scope.get(RemoteJsonSource::class, null, null) as RemoteJsonSource)
}

private fun provideOtherPremiumStatus(scope: Scope, parameters: ParametersHolder): PremiumStatus {
    return PremiumStatus(
        scope.get(EncryptedPreferences::class, null, null) as EncryptedPreferences)
}

/**
 * LegacyLottieRepository pulls in CategoryView and PeriodRepository. Through PeriodRepository it
 * also needs RemoteJsonSource to be registered.
 */
private fun provideLegacyLottieRepository(scope: Scope, parameters: ParametersHolder): LegacyLottieRepository {
    return LegacyLottieRepository(
        scope.get(CategoryView::class, null, null) as CategoryView,
        scope.get(PeriodRepository::class, null, null) as PeriodRepository,
        scope.get(ResultSource::class, null, null) as ResultSource)
}

/**
 * Two BalanceAlertRepository types appear here. The one from notification.store is written out in
 * full so it stays separate from the app.balancealert type being built.
 */
private fun provideBalanceAlertRepository(scope: Scope, parameters: ParametersHolder): BalanceAlertRepository {
    return BalanceAlertRepository(
        scope.get(BalanceNotificationRepository::class, null, null) as BalanceNotificationRepository,
        scope.get(notification.store.BalanceAlertRepository::class, null, null) as notification.store.BalanceAlertRepository,
        scope.get(AccountRepository::class, null, null) as AccountRepository,
        scope.get(AccountMapper::class, null, null) as AccountMapper,
        scope.get(BankMapper::class, null, null) as BankMapper,
        scope.get(BalanceNotificationService::class, null, null) as BalanceNotificationService,
        scope.get(AccountBalanceAlertMapper::class, null, null) as AccountBalanceAlertMapper)
}

/**
 * OpportunityListLoader depends on LegacyLottieRepository, so it inherits that repository's whole
 * dependency chain.
 */
private fun provideOpportunityListLoader(scope: Scope, parameters: ParametersHolder): OpportunityListLoader {
    return OpportunityListLoader(
        scope.get(OpportunityRepository::class, null, null) as OpportunityRepository,
        scope.get(LegacyLottieRepository::class, null, null) as LegacyLottieRepository)
}

/**
 * The returned analytics.MixpanelTracker takes the imported app.analytics.MixpanelTracker as a
 * dependency. The two share a simple name, so the built type is always written with its package.
 */
private fun provideMixpanelTracker(scope: Scope, parameters: ParametersHolder): analytics.MixpanelTracker {
    return analytics.MixpanelTracker(
        scope.get(SchedulerProvider::class, null, null) as SchedulerProvider,
        scope.get(TrackingRepository::class, null, null) as TrackingRepository,
        scope.get(MixpanelTracker::class, null, null) as MixpanelTracker)
}

/**
 * PincodeService is built on PincodePersistence, which in turn reads from EncryptedPreferences.
 * TransferTokenRepository depends on this service, so all three must stay registered together.
 */
private fun providePincodeService(scope: Scope, parameters: ParametersHolder): PincodeService {
    return PincodeService(
        scope.get(PincodePersistence::class, null, null) as PincodePersistence)
}

/**
 * The TransactionListNavigatorImpl is exposed as the TransactionListNavigator interface. Callers
 * must request the interface type to resolve it.
 */
private fun provideTransactionListNavigator(scope: Scope, parameters: ParametersHolder): TransactionListNavigator {
    return TransactionListNavigatorImpl(
        scope.get(AccountRepository::class, null, null) as AccountRepository,
        scope.get(CurrencySettings::class, null, null) as CurrencySettings)
}

private fun provideCurrencyHistoryStore(scope: Scope, parameters: ParametersHolder): CurrencyHistoryStore {
    return CurrencyHistoryStore(
        scope.get(AmountFactory::class, null, null) as AmountFactory)
}

/**
 * The concrete navigator is written with its full package name. Callers only ever see it as
 * InputNavigator.
 */
private fun provideInputNavigator(scope: Scope, parameters: ParametersHolder): InputNavigator {
    return com.cysarex.webview.webview.WebviewInputNavigator()
}

/**
 * HistoryCoordinator needs CurrencyHistoryStore, which in turn needs AmountFactory. All of these
 * must be resolvable from the same scope.
 */
private fun provideHistoryCoordinator(scope: Scope, parameters: ParametersHolder): HistoryCoordinator {
    return HistoryCoordinator(
        scope.get(CurrencyHistoryStore::class, null, null) as CurrencyHistoryStore,
        scope.get(ResultSource::class, null, null) as ResultSource)
}

private fun provideMainScreenNavigator(scope: Scope, parameters: ParametersHolder): MainScreenNavigator {
    return MainScreenNavigatorImpl()
}

private fun provideBalanceNotificationService(scope: Scope, parameters: ParametersHolder): BalanceNotificationService {
    return BalanceNotificationService(
        scope.get(SettingsApi::class, null, null) as SettingsApi,
        scope.get(UserApi::class, null, null) as UserApi)
}

/**
 * The HomeAccountNavigator is exposed as AccountNavigator. It resolves HomeNavigator from this
 * scope, so a HomeNavigator definition must be available wherever this is requested.
 */
private fun provideAccountNavigator(scope: Scope, parameters: ParametersHolder): AccountNavigator {
    return HomeAccountNavigator(
        scope.get(HomeNavigator::class, null, null) as HomeNavigator)
}

private fun provideBalanceNotificationRepository(scope: Scope, parameters: ParametersHolder): BalanceNotificationRepository {
    return BalanceNotificationRepository()
}
