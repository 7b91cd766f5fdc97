/*
 * Registers the local storage layer with Koin as singletons: the encrypted persistent database is
 * opened with preferences from the graph, each of its DAOs becomes its own definition, and the
 * repositories are then built by constructor injection from those DAOs and other definitions. The
 * in-memory database and its DAOs follow the same pattern, and the last few types are produced by
 * factory classes that receive the resolving scope and call parameters. Nothing is built when the
 * module loads; each singleton is created on its first request and reused after that.
 */
package app.di3

import com.cysarex.database.BankinDatabase
import com.cysarex.database.InMemoryDatabase
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import app.maintenance.DatabaseTableCleaner
import notification.store.BalanceAlertRepository
import notification.store.BalanceNotificationRepository
import notification.store.DailyNotificationRepository
import notification.store.TransactionNotificationRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import app.repository.AccountLocalSource
import repository.AccountModule
import repository.AnalyticsModule
import app.repository.BankRepository
import app.repository.CashbackRepository
import app.repository.CategoryRepository
import app.repository.ConfigRepository
import app.repository.CoreServiceModule
import app.repository.DaoHolder
import app.repository.DeviceRepository
import app.repository.EligibilityCreditRepository
import app.repository.FeatureRepository
import app.repository.FeedCardUpRepository
import app.repository.FeedRepository
import app.repository.GoodDealRepository
import repository.MyBudgetRepository
import app.repository.NetworkRepository
import app.repository.NotificationRepository
import app.repository.OfferwallRepository
import app.repository.ProgressionRepository
import app.repository.SectionStoreRepository
import app.repository.SessionRepository
import app.repository.SettingsRepository
import app.repository.StockRepository
import app.repository.TierScreenRepository
import app.repository.TrackingEventRepository
import app.repository.TransactionDao as TransactionDaoFactory
import app.repository.UserRepository
import app.repository.WidgetRepository

val databaseModule: Module = module {
    // androidContext() only works if a context was given when Koin started, and
    // EncryptedPreferences must be defined in another loaded module, or this definition fails when
    // it is first resolved.
    single { BankinDatabase.getInstance(androidContext(), get<EncryptedPreferences>()) }
    // The single constructor argument is resolved by its type at creation time, most likely the
    // database defined just above.
    single { DatabaseTableCleaner(get()) }

    // DAOs of the persistent database
    single { get<BankinDatabase>().balanceHistoryDao() }
    // Each DAO is keyed by the return type of its accessor, so the first request for any DAO also
    // opens BankinDatabase; later requests reuse the same DAO instance.
    single { get<BankinDatabase>().accountDao() }
    single { get<BankinDatabase>().accountSummaryDao() }
    single { get<BankinDatabase>().bankDao() }
    single { get<BankinDatabase>().balanceNotificationSettingDao() }
    single { get<BankinDatabase>().themeServiceConfig() }
    single { get<BankinDatabase>().cacheServiceConfig() }
    single { get<BankinDatabase>().currencyDao() }
    single { get<BankinDatabase>().productDao() }
    single { get<BankinDatabase>().purchaseDao() }
    single { get<BankinDatabase>().timestampDao() }
    single { get<BankinDatabase>().transactionDao() }
    single { get<BankinDatabase>().featureDao() }
    single { get<BankinDatabase>().cashbackRewardDao() }
    single { get<BankinDatabase>().cashbackFrequencyFirstTransactionDao() }
    single { get<BankinDatabase>().cashbackFrequencyLastMissingTransactionDao() }
    single { get<BankinDatabase>().ownedVoucherDao() }
    single { get<BankinDatabase>().categoryDao() }
    single { get<BankinDatabase>().accountDaoApi() }
    single { get<BankinDatabase>().opportunityDao() }
    single { get<BankinDatabase>().opportunityBillingDao() }
    single { get<BankinDatabase>().lottieDao() }
    single { get<BankinDatabase>().stockDao() }
    single { get<BankinDatabase>().budgetDao() }
    single { get<BankinDatabase>().bkIntervalDao() }
    single { get<BankinDatabase>().optimizeChargesDao() }
    single { get<BankinDatabase>().eligibilityCreditDao() }
    single { get<BankinDatabase>().progressionDao() }
    single { get<BankinDatabase>().notificationDao() }
    single { get<BankinDatabase>().feedDao() }
    single { get<BankinDatabase>().analyticsServiceConfig() }
    single { get<BankinDatabase>().feedCardUpDao() }
    single { get<BankinDatabase>().accountBalanceAlertDao() }
    single { get<BankinDatabase>().dailyBalanceHistoryDao() }
    single { get<BankinDatabase>().tierScreenDao() }
    single { get<BankinDatabase>().goodDealDao() }
    single { get<BankinDatabase>().tileDao() }
    single { get<BankinDatabase>().offerwallDao() }
    single { get<BankinDatabase>().sectionStoreDao() }
    single { get<BankinDatabase>().widgetDao() }

    // Repositories built from their constructors
    singleOf(::CashbackRepository)
    // TransactionDaoFactory is only an import alias for app.repository.TransactionDao, so the type
    // registered and injected is TransactionDao.
    singleOf(::TransactionDaoFactory)
    singleOf(::DaoHolder)
    singleOf(::CategoryRepository)
    singleOf(::BankRepository)
    singleOf(::GoodDealRepository)
    singleOf(::SectionStoreRepository)
    // singleOf resolves every constructor parameter with get() by type, so each parameter type of
    // these classes needs a definition in some loaded module when the class is first requested.
    singleOf(::AccountModule)
    singleOf(::AccountLocalSource)
    singleOf(::CoreServiceModule)
    singleOf(::ConfigRepository)
    singleOf(::BalanceNotificationRepository)
    singleOf(::DailyNotificationRepository)
    singleOf(::TransactionNotificationRepository)
    singleOf(::StockRepository)
    singleOf(::MyBudgetRepository)
    singleOf(::UserRepository)
    singleOf(::DeviceRepository)
    singleOf(::SettingsRepository)
    singleOf(::SessionRepository)
    singleOf(::EligibilityCreditRepository)
    singleOf(::ProgressionRepository)
    singleOf(::NotificationRepository)
    singleOf(::FeedRepository)
    singleOf(::AnalyticsModule)
    singleOf(::BalanceAlertRepository)
    singleOf(::FeedCardUpRepository)
    singleOf(::FeatureRepository)
    singleOf(::TierScreenRepository)
    singleOf(::OfferwallRepository)
    singleOf(::WidgetRepository)

    // In-memory database and its DAOs
    single { InMemoryDatabase.getInstance(androidContext()) }
    // This resolves InMemoryDatabase, an instance separate from BankinDatabase that is built from
    // the context alone, so these DAOs never share state with the persistent ones.
    single { get<InMemoryDatabase>().trackingEventDao() }
    single { get<InMemoryDatabase>().networkDao() }

    // These constructors are also resolved by type, so their DAO parameters can come from either
    // database.
    singleOf(::TrackingEventRepository)
    singleOf(::NetworkRepository)

    // Built by their definition classes in this package.
    single { BudgetLimitRepositoryFactory().invoke(this, it) }
    single { ProfileServiceModuleFactory().invoke(this, it) }
    single { AnalyticsServiceModuleFactory().invoke(this, it) }
    single { LocalTrackingEventRepositoryFactory().invoke(this, it) }
    single { LocalTransactionDaoFactory().invoke(this, it) }
}
