/*
 * Builds the Koin module that wires the networking and data layer as singletons: a JSON provider,
 * HTTP interceptors and an authenticator, two service holders and the API objects they expose, a
 * client from NonAuthKtorClient, and the repositories and use cases built on top. Declaring the
 * module creates nothing. Koin runs each definition the first time its type is requested, resolves
 * any constructor parameters from the other definitions, and caches the result. Declaration order
 * therefore does not matter, but every type that is needed must be defined somewhere.
 */
package app.di4

import app.auth3.AccessTokenInterceptor
import repository.AuthRepository
import app.auth3.CookieInterceptor
import app.auth3.CookieInterceptor2
import app.auth3.DatabaseInterceptor
import app.auth3.DeviceIdInterceptor
import app.auth3.TokenAuthenticator
import app.auth3.createLoggingInterceptor
import api.ImageLoader
import app.http.ApiServiceProvider
import app.http.AppComponent
import app.http.NonAuthKtorClient
import network.ApiClient
import app.chat.ui.GsonProvider
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import repository.AccountRepository
import repository.AlertSettingsRepository
import repository.ApiServiceHolder
import repository.ArticleRepository
import repository.BalanceHistoryRepository
import repository.BudgetRepository
import repository.CashbackRepository
import repository.CategoryRepository
import repository.CountryRepository
import repository.CreditLineRepository
import repository.CurrencyRepository
import repository.DeviceRepository
import repository.DeviceTokenUseCase
import repository.EligibilityCreditRepository
import repository.ExportUseCase
import repository.FeatureRepository
import repository.FeedRepository
import repository.GoodDealRepository
import repository.IbanRepository
import repository.ItemRepository
import repository.LoanRepository
import repository.NotificationHistoryRepository
import repository.OfferwallRepository
import repository.OpportunityRepository
import repository.ProgressionRepository
import repository.RateRepository
import repository.NorsaRaRepository
import repository.SectionStoreRepository
import repository.ServiceHolder
import repository.SessionRepository
import repository.StockRepository
import repository.TierScreenRepository
import repository.TileRepository
import repository.TrackingEventRepository
import repository.TransactionRepository
import repository.UserRepository
import repository.UserRepository2

val appModule = module {
    // Koin creates this lazily on first request and caches it, so every consumer shares one
    // instance from GsonProvider().
    single { GsonProvider() }

    // singleOf resolves each constructor parameter by type from this graph. If a parameter type
    // has no definition, the lookup fails with an exception on the first request for ApiClient,
    // not when the module loads.
    singleOf(::ApiClient)

    singleOf(::AuthRepository)

    // The interceptors and the authenticator are singletons, so every consumer that receives one
    // by injection shares a single instance.
    singleOf(::AccessTokenInterceptor)

    singleOf(::CookieInterceptor)

    singleOf(::CookieInterceptor2)

    singleOf(::TokenAuthenticator)

    singleOf(::DeviceIdInterceptor)

    singleOf(::DatabaseInterceptor)

    // The debug flag is fixed to false here. Because the result is cached, the interceptor built
    // by this one call is used for as long as the Koin container lives.
    single { createLoggingInterceptor(isDebug = false) }

    singleOf(::ApiServiceProvider)

    // Every exposing definition below calls get<AppComponent>(), so the component is built once.
    // Each of its getters runs at most once, on the first request for that getter's return type.
    singleOf(::AppComponent)

    singleOf(::NonAuthKtorClient)

    // Expose API services from the component
    single { get<AppComponent>().getAccountApi() }
    single { get<AppComponent>().getSettingsApi() }
    single { get<AppComponent>().getArticlesService() }
    single { get<AppComponent>().getBankCountryApi() }
    single { get<AppComponent>().getBudgetApi() }
    single { get<AppComponent>().getBalanceHistoryApi() }
    single { get<AppComponent>().getHttpTransport() }
    single { get<AppComponent>().getCreditEligibilityApi() }
    single { get<AppComponent>().getCashbackApi() }
    single { get<AppComponent>().getCategoryApi() }
    single { get<AppComponent>().getCategoryService() }
    single { get<AppComponent>().getUserApi() }
    single { get<AppComponent>().getCreditLineApi() }
    single { get<AppComponent>().getEventDispatcher() }
    single { get<AppComponent>().getStockService() }
    single { get<AppComponent>().getLoanApi() }
    single { get<AppComponent>().getExportService() }
    single { get<AppComponent>().getSessionApi() }
    single { get<AppComponent>().getNorsaRaApi() }
    single { get<AppComponent>().getDeviceTokenService() }
    single { get<AppComponent>().getDeviceInfo() }
    single { get<AppComponent>().getEventBus() }
    single { get<AppComponent>().getIbanApi() }
    single { get<AppComponent>().getOfferwallApi() }
    single { get<AppComponent>().getRateApi() }
    single { get<AppComponent>().getSuperTokenApi() }
    single { get<AppComponent>().getSubscriptionApi() }
    single { get<AppComponent>().getSectionStoreApi() }
    single { get<AppComponent>().getOpportunityApi() }
    single { get<AppComponent>().getTierScreenApi() }
    single { get<AppComponent>().getChargesService() }
    single { get<AppComponent>().getTransactionApi() }
    single { get<AppComponent>().getApiTransactionApi() }
    single { get<AppComponent>().getUserApi2() }
    single { get<AppComponent>().getSearchStore() }
    single { get<AppComponent>().getTileApi() }
    single { get<AppComponent>().getTransferApi() }
    single { get<AppComponent>().getItemApi() }
    single { get<AppComponent>().getReceiptApi() }
    single { get<AppComponent>().getNotificationApi() }
    single { get<AppComponent>().getCoachApi() }
    single { get<AppComponent>().getHttpClient() }

    // These read properties of the one ApiServiceProvider instance. Each value is captured on
    // first request and then cached.
    single { get<ApiServiceProvider>().accountApi }
    single { get<ApiServiceProvider>().paymentApi }
    single { get<ApiServiceProvider>().transactionApi }
    single { get<ApiServiceProvider>().userApi }
    // bind adds ImageLoader as a second lookup key for the same cached loanApi instance. Both
    // get<ImageLoader>() and a request for loanApi's own type return that one object.
    single { get<ApiServiceProvider>().loanApi } bind ImageLoader::class
    single { get<ApiServiceProvider>().cardApi }

    // getClient() is called only once, and every consumer asking for its return type receives that
    // same client.
    single { get<NonAuthKtorClient>().getClient() }

    // Repositories and use cases receive their dependencies by type from the API and service
    // definitions above, through singleOf constructor injection.
    singleOf(::TransactionRepository)
    singleOf(::AccountRepository)
    singleOf(::AlertSettingsRepository)
    singleOf(::ApiServiceHolder)
    singleOf(::ArticleRepository)
    singleOf(::BalanceHistoryRepository)
    singleOf(::BudgetRepository)
    singleOf(::CashbackRepository)
    singleOf(::CategoryRepository)
    singleOf(::CountryRepository)
    singleOf(::CreditLineRepository)
    singleOf(::CurrencyRepository)
    singleOf(::DeviceRepository)
    singleOf(::DeviceTokenUseCase)
    singleOf(::EligibilityCreditRepository)
    singleOf(::ExportUseCase)
    singleOf(::FeatureRepository)
    singleOf(::FeedRepository)
    singleOf(::GoodDealRepository)
    singleOf(::IbanRepository)
    singleOf(::ItemRepository)
    singleOf(::LoanRepository)
    singleOf(::NotificationHistoryRepository)
    singleOf(::OfferwallRepository)
    singleOf(::OpportunityRepository)
    singleOf(::ProgressionRepository)
    singleOf(::RateRepository)
    singleOf(::NorsaRaRepository)
    singleOf(::SectionStoreRepository)
    singleOf(::ServiceHolder)
    singleOf(::SessionRepository)
    singleOf(::StockRepository)
    singleOf(::TierScreenRepository)
    singleOf(::TileRepository)
    singleOf(::TrackingEventRepository)
    singleOf(::UserRepository)
    singleOf(::UserRepository2)
    // it is the ParametersHolder passed by whoever calls get. Because this is a single, only the
    // first request's parameters reach AppAuthRepositoryFactory. Later requests get the cached
    // result, whatever they pass.
    single { AppAuthRepositoryFactory().invoke(this, it) }
}
