/*
 * Registers with Koin the app's mappers, repositories, use cases and services. Most come from
 * definition classes in app.di2, each created anew and invoked with the resolving scope and the
 * request's parameters. The rest are built directly, either by constructor reference with singleOf
 * or with explicit get() calls. Every definition but the highlights view model is a single: it is
 * created at its first request and then shared. Some entries are registered under an interface or
 * an extra bound type, and callers must ask for that type.
 */
package core

import app.di2.DataFeedRepositoryFactory
import app.di2.DataStockRepositoryFactory
import app.di2.FcmTokenRepositoryFactory
import app.di2.BudgetSummaryProviderFactory
import app.di2.DataTierScreenRepositoryFactory
import app.di2.OpportunityMapperFactory
import app.di2.DataCategoryRepositoryFactory
import app.di2.TransactionMapperFactory
import app.di2.AppAccountRepositoryFactory
import app.di2.DeviceMapperFactory
import app.di2.DataTileRepositoryFactory
import app.di2.OptimizeChargesMapperFactory
import app.di2.OfferwallMapperFactory
import app.di2.OnBoardingRepositoryFactory
import app.di2.DataAccountRepositoryFactory
import app.di2.DataAuthRepositoryFactory
import app.di2.BudgetRepository2Factory
import app.di2.AccountMapperFactory
import app.di2.UserEventMapperFactory
import app.di2.DefaultModelFactory
import app.di2.BudgetSummaryMapperFactory
import app.di2.DefaultStateFactory
import app.di2.NotificationSettingsMapperFactory
import app.di2.ArticleMapperFactory
import app.di2.BankMapperFactory
import app.di2.TileMapperFactory
import app.di2.Dsp2MapperFactory
import app.di2.AccountBalanceAlertMapperFactory
import app.di2.TierScreenMapperFactory
import app.di2.IbanMapperFactory
import app.di2.BalanceHistoryMapperFactory
import app.di2.ProgressionMapperFactory
import app.di2.UserMapperFactory
import app.di2.IbanAccountProviderFactory
import app.di2.UserProfileMapperFactory
import app.di2.CreditEligibilityManagerFactory
import app.di2.ResponseMapperDefinition
import app.di2.RecurringKeywordDeleteUseCaseFactory
import app.di2.PremiumOverviewUseCaseFactory
import app.di2.CategoryMapperFactory
import app.di2.CreditLineMapperFactory
import app.di2.RecurringDeleteUseCaseFactory
import app.di2.AlertRepositoryFactory
import app.di2.ShowRateRepositoryFactory
import app.di2.CashbackRepository2Factory
import app.di2.BudgetMapperFactory
import app.di2.TransferMapperFactory
import app.di2.FeatureMapperFactory
import app.di2.CashbackMapperFactory
import app.di2.OpportunityBillingMapperFactory
import app.di2.DataCreditLineRepositoryFactory
import app.di2.EligibilityCreditMapperFactory
import app.di2.StockMapperFactory
import app.di2.InsightsUseCaseFactory
import app.di2.RecurringToggleUseCaseFactory
import app.di2.AppArticleRepositoryFactory
import app.di2.GetSubscriptionDetailsUseCaseFactory
import app.di2.ExportRepositoryFactory
import app.di2.FeedMapperFactory
import app.di2.UserPropertiesRepositoryFactory
import app.di2.DataBankRepositoryFactory
import app.di2.DataEligibilityCreditRepositoryFactory
import app.di2.HighlightsViewModelFactory
import app.di2.DataGoodDealRepositoryFactory
import app.di2.PremiumStatusRepositoryFactory
import app.di2.RecurringPeriodUseCaseFactory
import app.di2.DataOfferwallRepositoryFactory
import app.di2.NotificationRepositoryDefinition
import app.di2.ItemAccountCoordinatorFactory
import app.di2.WidgetsRepositoryFactory
import app.di2.GoalRepositoryFactory
import app.di2.BudgetSummaryInteractorFactory
import app.di2.ChatRepositoryFactory
import app.di2.DataIbanRepositoryFactory
import app.di2.Dsp2SessionRepositoryFactory
import app.di2.UserSettingsRepositoryFactory
import app.di2.TrackingRepositoryFactory
import app.di2.SyncRepository2Factory
import app.di2.CategoryTabFactory
import app.di2.DataSectionStoreRepositoryFactory
import app.di2.NetworkLoggerFactory
import app.di2.SimulateFundingMapperFactory
import app.di2.NotificationMapperFactory
import app.di2.WidgetMapperFactory
import app.di2.DeviceRepositoryDefinition
import app.di2.DataTransactionRepositoryFactory
import app.di2.DataCurrencyRepositoryFactory
import app.di2.RecurringUseCaseFactory
import app.di2.GetTransactionsByIdsUseCaseFactory
import app.di2.HomeFeedUseCaseFactory
import app.di2.WeeklySummaryProviderFactory
import app.di2.MerchantDetailsUseCaseFactory
import app.di2.UpdateCashbackStatusUseCaseFactory
import app.di2.CashbackMerchantsUseCaseFactory
import app.di2.SectionStoreMapperFactory
import app.di2.OptimizationsBankRepositoryFactory
import app.di2.UserServiceFactory
import app.environment.EnvironmentInteractor
import app.mapper.GoodDealMapper
import com.cysarex.data.repository.SubscriptionRepository
import com.cysarex.data.repository.TierScreenRepository
import app.environment.EnvironmentPersistence
import app.environment.EnvironmentService
import app.environment.UserEnvironmentStateHolder
import app.environment.LoginAvailability
import app.ui3.ActivityLockObserver
import app.ui3.ScreenshotProtectionObserver
import data.storage.RealmConfigProvider
import data.storage.RealmManager
import jobs.SyncJobRequest
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import app.bank.request.RequestCallback
import realm.ExpiryStore
import app.billing.AmountFactory
import mapper.CurrencyMapper
import mapper.SyncMapper
import app.billing.BillingRequestProvider
import app.billing.CurrencyResolver
import app.billing.SingleCurrencyResolver
import app.billing.BillingAvailabilityChecker
import app.billing.CurrencyProvider
import app.billing.CurrencySettings
import app.billing.DefaultMoneyFormatter
import app.pincode.FormerDataMigrator
import app.pincode.LockStateManager
import app.user.UserPreferencesStore
import app.user.UserRepository
import app.util.NotificationProvider
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.MixpanelIdStore
import deeplink.NotificationHelper
import ui.SessionManager

/**
 * The app's mappers, repositories and use cases, each built by its definition class in app.di2,
 * and the services that the application class starts.
 */
val coreModule: Module = module {
    // The definition class is invoked with the scope and the parameters of the request, and the
    // type it returns is the type the instance is registered under. Being a single, it is built at
    // its first request, so parameters passed on later requests are ignored.
    single { DataFeedRepositoryFactory().invoke(this, it) }
    single { DataStockRepositoryFactory().invoke(this, it) }
    single { FcmTokenRepositoryFactory().invoke(this, it) }
    single { BudgetSummaryProviderFactory().invoke(this, it) }
    single { DataTierScreenRepositoryFactory().invoke(this, it) }
    single { OpportunityMapperFactory().invoke(this, it) }
    single { DataCategoryRepositoryFactory().invoke(this, it) }
    single { TransactionMapperFactory().invoke(this, it) }
    single { AppAccountRepositoryFactory().invoke(this, it) }
    single { DeviceMapperFactory().invoke(this, it) }
    single { DataTileRepositoryFactory().invoke(this, it) }
    single { OptimizeChargesMapperFactory().invoke(this, it) }
    single { OfferwallMapperFactory().invoke(this, it) }
    single { OnBoardingRepositoryFactory().invoke(this, it) }
    single { DataAccountRepositoryFactory().invoke(this, it) }
    single { DataAuthRepositoryFactory().invoke(this, it) }
    single { BudgetRepository2Factory().invoke(this, it) }
    single { AccountMapperFactory().invoke(this, it) }
    single { UserEventMapperFactory().invoke(this, it) }
    single { DefaultModelFactory().invoke(this, it) }
    single { BudgetSummaryMapperFactory().invoke(this, it) }
    single { DefaultStateFactory().invoke(this, it) }
    single { NotificationSettingsMapperFactory().invoke(this, it) }
    single { ArticleMapperFactory().invoke(this, it) }
    single { BankMapperFactory().invoke(this, it) }
    single { TileMapperFactory().invoke(this, it) }
    single { Dsp2MapperFactory().invoke(this, it) }
    single { AccountBalanceAlertMapperFactory().invoke(this, it) }
    single { TierScreenMapperFactory().invoke(this, it) }
    single { IbanMapperFactory().invoke(this, it) }
    single { BalanceHistoryMapperFactory().invoke(this, it) }
    single { ProgressionMapperFactory().invoke(this, it) }
    single { UserMapperFactory().invoke(this, it) }
    single { IbanAccountProviderFactory().invoke(this, it) }
    single { UserProfileMapperFactory().invoke(this, it) }
    single { CreditEligibilityManagerFactory().invoke(this, it) }
    // Named as a definition rather than a factory, but called the same way as the factory classes
    // around it, as are the notification and device repository definitions below.
    single { ResponseMapperDefinition().invoke(this, it) }
    single { RecurringKeywordDeleteUseCaseFactory().invoke(this, it) }
    single { PremiumOverviewUseCaseFactory().invoke(this, it) }
    single { CategoryMapperFactory().invoke(this, it) }
    single { CreditLineMapperFactory().invoke(this, it) }
    single { RecurringDeleteUseCaseFactory().invoke(this, it) }
    single { AlertRepositoryFactory().invoke(this, it) }
    single { ShowRateRepositoryFactory().invoke(this, it) }
    single { CashbackRepository2Factory().invoke(this, it) }
    single { BudgetMapperFactory().invoke(this, it) }
    single { TransferMapperFactory().invoke(this, it) }
    single { FeatureMapperFactory().invoke(this, it) }
    single { CashbackMapperFactory().invoke(this, it) }
    single { OpportunityBillingMapperFactory().invoke(this, it) }
    single { DataCreditLineRepositoryFactory().invoke(this, it) }
    single { EligibilityCreditMapperFactory().invoke(this, it) }
    single { StockMapperFactory().invoke(this, it) }
    single { InsightsUseCaseFactory().invoke(this, it) }
    single { RecurringToggleUseCaseFactory().invoke(this, it) }
    single { AppArticleRepositoryFactory().invoke(this, it) }
    single { GetSubscriptionDetailsUseCaseFactory().invoke(this, it) }
    single { ExportRepositoryFactory().invoke(this, it) }
    single { FeedMapperFactory().invoke(this, it) }
    single { UserPropertiesRepositoryFactory().invoke(this, it) }
    single { DataBankRepositoryFactory().invoke(this, it) }
    single { DataEligibilityCreditRepositoryFactory().invoke(this, it) }
    // The only factory in this module: every request builds a new instance, and the parameters
    // given with each request reach the definition class every time.
    factory { HighlightsViewModelFactory().invoke(this, it) }
    single { DataGoodDealRepositoryFactory().invoke(this, it) }
    single { PremiumStatusRepositoryFactory().invoke(this, it) }
    single { RecurringPeriodUseCaseFactory().invoke(this, it) }
    single { DataOfferwallRepositoryFactory().invoke(this, it) }
    single { NotificationRepositoryDefinition().invoke(this, it) }
    single { ItemAccountCoordinatorFactory().invoke(this, it) }
    single { WidgetsRepositoryFactory().invoke(this, it) }
    single { GoalRepositoryFactory().invoke(this, it) }
    single { BudgetSummaryInteractorFactory().invoke(this, it) }
    single { ChatRepositoryFactory().invoke(this, it) }
    single { DataIbanRepositoryFactory().invoke(this, it) }
    single { Dsp2SessionRepositoryFactory().invoke(this, it) }
    single { UserSettingsRepositoryFactory().invoke(this, it) }
    single { TrackingRepositoryFactory().invoke(this, it) }
    single { SyncRepository2Factory().invoke(this, it) }
    // Built directly with no dependencies, unlike the definition-class entries around it.
    single { SyncMapper() }
    single { CategoryTabFactory().invoke(this, it) }
    single { DataSectionStoreRepositoryFactory().invoke(this, it) }
    // bind also registers the same instance under RequestCallback, so asking for either type
    // returns one shared object.
    single { NetworkLoggerFactory().invoke(this, it) } bind RequestCallback::class
    single { SimulateFundingMapperFactory().invoke(this, it) }
    single { NotificationMapperFactory().invoke(this, it) }
    single { WidgetMapperFactory().invoke(this, it) }
    single { DeviceRepositoryDefinition().invoke(this, it) }
    single { DataTransactionRepositoryFactory().invoke(this, it) }
    single { DataCurrencyRepositoryFactory().invoke(this, it) }
    // Constructed directly, like SyncMapper, with no arguments to resolve.
    single { CurrencyMapper() }
    single { RecurringUseCaseFactory().invoke(this, it) }
    single { GetTransactionsByIdsUseCaseFactory().invoke(this, it) }
    single { HomeFeedUseCaseFactory().invoke(this, it) }
    single { WeeklySummaryProviderFactory().invoke(this, it) }
    single { MerchantDetailsUseCaseFactory().invoke(this, it) }
    single { UpdateCashbackStatusUseCaseFactory().invoke(this, it) }
    single { CashbackMerchantsUseCaseFactory().invoke(this, it) }
    single { SectionStoreMapperFactory().invoke(this, it) }
    single { OptimizationsBankRepositoryFactory().invoke(this, it) }
    // Last of the definition-class entries; the services below are built by constructor or with
    // explicit get() calls.
    single { UserServiceFactory().invoke(this, it) }

    // Takes no arguments, as does ScreenshotProtectionObserver, so both are constructed directly.
    single { ExpiryStore() }
    // androidContext() requires startKoin to have been given the Android context; without it, this
    // definition fails when it is first resolved.
    single { SyncJobRequest(androidContext()) }
    // singleOf builds through the constructor reference and resolves every constructor parameter
    // with get(), so each parameter type needs its own definition in a loaded module.
    singleOf(::SessionManager)
    singleOf(::ActivityLockObserver)
    single { ScreenshotProtectionObserver() }
    singleOf(::LoginAvailability)
    singleOf(::RealmConfigProvider)
    singleOf(::RealmManager)
    // Registered only under NotificationProvider, so a request for NotificationHelper itself finds
    // no definition here.
    single<NotificationProvider> { NotificationHelper(get()) }
    // One instance each of CurrencySettings, CurrencyProvider and SingleCurrencyResolver; every
    // consumer of these types receives that same instance.
    singleOf(::CurrencySettings)
    singleOf(::CurrencyProvider)
    singleOf(::SingleCurrencyResolver)
    // The two arguments are resolved by CurrencyResolver's parameter types, and the instance is
    // reachable only as BillingRequestProvider.
    single<BillingRequestProvider> { CurrencyResolver(get(), get()) }
    singleOf(::AmountFactory)
    // Registered under DefaultMoneyFormatter only, since no supertype is declared or bound.
    single { DefaultMoneyFormatter() }
    // androidApplication() needs the Application passed to startKoin, not just any Context.
    single { BillingAvailabilityChecker(androidApplication()) }
    singleOf(::MixpanelIdStore)
    // Declaration order does not decide resolution: each single is built when first requested, so
    // a dependency may be declared after its user. A cycle among them fails at that first request.
    singleOf(::UserPreferencesStore)
    singleOf(::UserRepository)
    singleOf(::FeatureRepository)
    singleOf(::FormerDataMigrator)
    singleOf(::LockStateManager)
    // These three environment classes are singles, so the environment seen through any of them
    // comes from one instance of each.
    singleOf(::EnvironmentPersistence)
    singleOf(::EnvironmentInteractor)
    singleOf(::EnvironmentService)
    // Resolving this first resolves EnvironmentService and reads its environmentFlowable, so the
    // holder and the service share one flow source. The second argument is resolved by type.
    single { UserEnvironmentStateHolder(get<EnvironmentService>().environmentFlowable, get()) }
    single { GoodDealMapper() }
    singleOf(::SubscriptionRepository)
    // The three get() calls resolve by the constructor's parameter types; a missing definition
    // surfaces only when this single is first requested.
    single { TierScreenRepository(get(), get(), get()) }
    // Referred to by full package name, since no import names this class or the transaction
    // repository below.
    single { com.cysarex.data.repository.CategoryRepository(get(), get(), get()) }
    single { com.cysarex.data.repository.TransactionRepository(get(), get(), get()) }
}
