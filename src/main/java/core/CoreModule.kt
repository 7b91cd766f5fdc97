package core

import app.di2.AccountRepositoryDefinition
import app.di2.AccountRepositoryFactory
import app.di2.ApplicationServiceDefinition
import app.di2.AuthServiceFactory
import app.di2.BackingStoreFactory
import app.di2.BlankStateFactory
import app.di2.BudgetRepositoryFactory
import app.di2.CacheHandlerDefinition
import app.di2.CategoryRepositoryFactory
import app.di2.ClientDefinition
import app.di2.ClientFactory
import app.di2.CombinedWrapperDefinition
import app.di2.ConverterDefinition
import app.di2.CoreRepositoriesDefinition
import app.di2.DataRepositoryDefinition
import app.di2.DataRepositoryFactory
import app.di2.DataRepositoryFactory2
import app.di2.DataSourceWrapperFactory
import app.di2.DefaultDataFactory
import app.di2.DefaultModelFactory
import app.di2.DefaultServiceFactory
import app.di2.DefaultStateFactory
import app.di2.DefaultStateFactory2
import app.di2.EmptyCacheFactory
import app.di2.EmptyDataFactory
import app.di2.EmptyModelFactory
import app.di2.EmptyServiceFactory
import app.di2.EmptyServiceFactory2
import app.di2.EmptyStateFactory
import app.di2.EmptyStateFactory2
import app.di2.FactoryDefaultProvider
import app.di2.FactoryEmptyProvider
import app.di2.FactoryNoArgProvider
import app.di2.FactoryPairServiceProvider
import app.di2.FactoryPlainProvider
import app.di2.FactoryTripleDependencyProvider
import app.di2.FormatterDefinition
import app.di2.GatewayDefinition
import app.di2.GatewayFactory
import app.di2.HandlerDefinition
import app.di2.HandlerFactory
import app.di2.InteractorDefinition
import app.di2.LocalRepositoryDefinition
import app.di2.LocalSourceDefinition
import app.di2.LocalStoreFactory
import app.di2.ManagerDefinition
import app.di2.MapperDefinition
import app.di2.ModelDefinition
import app.di2.NetworkHandlerDefinition
import app.di2.ParserDefinition
import app.di2.PreferencesRepositoryFactory
import app.di2.PreferencesServiceFactory
import app.di2.PrimaryWrapperFactory
import app.di2.ProfileModelFactory
import app.di2.ProviderDefinition
import app.di2.ProviderFactory
import app.di2.QueryWrapperDefinition
import app.di2.RemoteSourceDefinition
import app.di2.ReportUseCaseFactory
import app.di2.RepositoryDefinition
import app.di2.RepositoryDefinition2
import app.di2.RepositoryFactory
import app.di2.RepositoryModuleFactory
import app.di2.ResolverFactory
import app.di2.ServiceBindingDefinition
import app.di2.ServiceDefinition
import app.di2.SessionDefinition
import app.di2.SessionRepositoryDefinition
import app.di2.SessionServiceFactory
import app.di2.SettingsRepositoryFactory
import app.di2.SingleContextServiceProvider
import app.di2.SingleDataSourceAggregateProvider
import app.di2.SingleEncryptedRepositoryProvider
import app.di2.SinglePairRepositoryProvider
import app.di2.SinglePairStoreProvider
import app.di2.SingleRepositoryProvider
import app.di2.SingleTripleRepositoryProvider
import app.di2.SingleTripleServiceProvider
import app.di2.SingleTripleStoreProvider
import app.di2.SingleViewRepositoryProvider
import app.di2.SingleWrapperProvider
import app.di2.StateFactory
import app.di2.StateHolderFactory
import app.di2.StorageDefinition
import app.di2.StorageFactory
import app.di2.SyncRepositoryFactory
import app.di2.TransactionRepositoryFactory
import app.di2.TransactionWrapperFactory
import app.di2.UseCaseDefinition
import app.di2.UseCaseFactory
import app.di2.UseCaseFactory2
import app.di2.UserWrapperFactory
import app.di2.UserWrapperFactoryAlt
import app.di2.UserWrapperProviderFactory
import app.di2.ValidatorDefinition
import app.di2.WalletRepositoryFactory
import app.di2.WrapperFactory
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
    single { AccountRepositoryDefinition().invoke(this, it) }
    single { AccountRepositoryFactory().invoke(this, it) }
    single { ApplicationServiceDefinition().invoke(this, it) }
    single { AuthServiceFactory().invoke(this, it) }
    single { BackingStoreFactory().invoke(this, it) }
    single { BlankStateFactory().invoke(this, it) }
    single { BudgetRepositoryFactory().invoke(this, it) }
    single { CacheHandlerDefinition().invoke(this, it) }
    single { CategoryRepositoryFactory().invoke(this, it) }
    single { ClientDefinition().invoke(this, it) }
    single { ClientFactory().invoke(this, it) }
    single { CombinedWrapperDefinition().invoke(this, it) }
    single { ConverterDefinition().invoke(this, it) }
    single { CoreRepositoriesDefinition().invoke(this, it) }
    single { DataRepositoryDefinition().invoke(this, it) }
    single { DataRepositoryFactory().invoke(this, it) }
    single { DataRepositoryFactory2().invoke(this, it) }
    single { DataSourceWrapperFactory().invoke(this, it) }
    single { DefaultDataFactory().invoke(this, it) }
    single { DefaultModelFactory().invoke(this, it) }
    single { DefaultServiceFactory().invoke(this, it) }
    single { DefaultStateFactory().invoke(this, it) }
    single { DefaultStateFactory2().invoke(this, it) }
    single { EmptyCacheFactory().invoke(this, it) }
    single { EmptyDataFactory().invoke(this, it) }
    single { EmptyModelFactory().invoke(this, it) }
    single { EmptyServiceFactory().invoke(this, it) }
    single { EmptyServiceFactory2().invoke(this, it) }
    single { EmptyStateFactory().invoke(this, it) }
    single { EmptyStateFactory2().invoke(this, it) }
    single { FactoryDefaultProvider().invoke(this, it) }
    single { FactoryEmptyProvider().invoke(this, it) }
    single { FactoryNoArgProvider().invoke(this, it) }
    single { FactoryPairServiceProvider().invoke(this, it) }
    single { FactoryPlainProvider().invoke(this, it) }
    single { FactoryTripleDependencyProvider().invoke(this, it) }
    single { FormatterDefinition().invoke(this, it) }
    single { GatewayDefinition().invoke(this, it) }
    single { GatewayFactory().invoke(this, it) }
    single { HandlerDefinition().invoke(this, it) }
    single { HandlerFactory().invoke(this, it) }
    single { InteractorDefinition().invoke(this, it) }
    single { LocalRepositoryDefinition().invoke(this, it) }
    single { LocalSourceDefinition().invoke(this, it) }
    single { LocalStoreFactory().invoke(this, it) }
    single { ManagerDefinition().invoke(this, it) }
    single { MapperDefinition().invoke(this, it) }
    single { ModelDefinition().invoke(this, it) }
    single { NetworkHandlerDefinition().invoke(this, it) }
    single { ParserDefinition().invoke(this, it) }
    single { PreferencesRepositoryFactory().invoke(this, it) }
    single { PreferencesServiceFactory().invoke(this, it) }
    single { PrimaryWrapperFactory().invoke(this, it) }
    single { ProfileModelFactory().invoke(this, it) }
    single { ProviderDefinition().invoke(this, it) }
    single { ProviderFactory().invoke(this, it) }
    single { QueryWrapperDefinition().invoke(this, it) }
    single { RemoteSourceDefinition().invoke(this, it) }
    single { ReportUseCaseFactory().invoke(this, it) }
    single { RepositoryDefinition().invoke(this, it) }
    single { RepositoryDefinition2().invoke(this, it) }
    single { RepositoryFactory().invoke(this, it) }
    factory { RepositoryModuleFactory().invoke(this, it) }
    single { ResolverFactory().invoke(this, it) }
    single { ServiceBindingDefinition().invoke(this, it) }
    single { ServiceDefinition().invoke(this, it) }
    single { SessionDefinition().invoke(this, it) }
    single { SessionRepositoryDefinition().invoke(this, it) }
    single { SessionServiceFactory().invoke(this, it) }
    single { SettingsRepositoryFactory().invoke(this, it) }
    single { SingleContextServiceProvider().invoke(this, it) }
    single { SingleDataSourceAggregateProvider().invoke(this, it) }
    single { SingleEncryptedRepositoryProvider().invoke(this, it) }
    single { SinglePairRepositoryProvider().invoke(this, it) }
    single { SinglePairStoreProvider().invoke(this, it) }
    single { SingleRepositoryProvider().invoke(this, it) }
    single { SingleTripleRepositoryProvider().invoke(this, it) }
    single { SingleTripleServiceProvider().invoke(this, it) }
    single { SyncMapper() }
    single { SingleTripleStoreProvider().invoke(this, it) }
    single { SingleViewRepositoryProvider().invoke(this, it) }
    single { SingleWrapperProvider().invoke(this, it) } bind RequestCallback::class
    single { StateFactory().invoke(this, it) }
    single { StateHolderFactory().invoke(this, it) }
    single { StorageDefinition().invoke(this, it) }
    single { StorageFactory().invoke(this, it) }
    single { SyncRepositoryFactory().invoke(this, it) }
    single { TransactionRepositoryFactory().invoke(this, it) }
    single { CurrencyMapper() }
    single { TransactionWrapperFactory().invoke(this, it) }
    single { UseCaseDefinition().invoke(this, it) }
    single { UseCaseFactory().invoke(this, it) }
    single { UseCaseFactory2().invoke(this, it) }
    single { UserWrapperFactory().invoke(this, it) }
    single { UserWrapperFactoryAlt().invoke(this, it) }
    single { UserWrapperProviderFactory().invoke(this, it) }
    single { ValidatorDefinition().invoke(this, it) }
    single { WalletRepositoryFactory().invoke(this, it) }
    single { WrapperFactory().invoke(this, it) }

    single { ExpiryStore() }
    single { SyncJobRequest(androidContext()) }
    singleOf(::SessionManager)
    singleOf(::ActivityLockObserver)
    single { ScreenshotProtectionObserver() }
    singleOf(::LoginAvailability)
    singleOf(::RealmConfigProvider)
    singleOf(::RealmManager)
    single<NotificationProvider> { NotificationHelper(get()) }
    singleOf(::CurrencySettings)
    singleOf(::CurrencyProvider)
    singleOf(::SingleCurrencyResolver)
    single<BillingRequestProvider> { CurrencyResolver(get(), get()) }
    singleOf(::AmountFactory)
    single { DefaultMoneyFormatter() }
    single { BillingAvailabilityChecker(androidApplication()) }
    singleOf(::MixpanelIdStore)
    singleOf(::UserPreferencesStore)
    singleOf(::UserRepository)
    singleOf(::FeatureRepository)
    singleOf(::FormerDataMigrator)
    singleOf(::LockStateManager)
    singleOf(::EnvironmentPersistence)
    singleOf(::EnvironmentInteractor)
    singleOf(::EnvironmentService)
    single { UserEnvironmentStateHolder(get<EnvironmentService>().environmentFlowable, get()) }
    single { GoodDealMapper() }
    singleOf(::SubscriptionRepository)
    single { TierScreenRepository(get(), get(), get()) }
    single { com.cysarex.data.repository.CategoryRepository(get(), get(), get()) }
    single { com.cysarex.data.repository.TransactionRepository(get(), get(), get()) }
}
