/*
 * Registers the settings area's bindings: presenters exposed through their interfaces, the
 * settings and notification view models, and helpers such as the data cleaner and the currency
 * list use case. A consumer that asks for ExportPresenter or CurrencyPresenter receives the
 * implementation built here, so it never depends on the concrete class. Nothing here is a single,
 * so each lookup builds a new object, and view models live as long as their owner.
 */
package app.di

import app.currency.CurrencyListUseCase
import coaching.NotificationSettingsCoachingViewModel
import com.cysarex.ui.export.ExportPresenterImpl
import presenter.ExportPresenter
import settings.CampaignModelBase
import app.currency.CurrencyPresenter
import app.currency.CurrencyPresenterImpl
import cleaner.DataCleaner
import com.cysarex.database.BankinDatabase
import com.cysarex.ui.preference.SettingsViewModel
import com.cysarex.ui.profile.ProfileViewModel
import com.cysarex.ui.preferences.dalrotia.main.DalroTiaViewModel
import com.cysarex.ui.preferences.dalrotia.settings.DalroTiaSettingsViewModel
import com.cysarex.ui.preferences.dalrotia.settingsManage.DalroTiaSettingsManageViewModel
import com.cysarex.ui.preferences.items.PreferenceBankAccountListData
import com.cysarex.ui.preferences.items.accounts.PreferenceEditAccountsModel
import com.cysarex.ui.preferences.items.accounts.type.PreferenceEditAccountTypeViewModel
import com.cysarex.ui.preferences.notifications.NotificationsAlertsViewModel
import com.cysarex.ui.preferences.notificationssettings.NotificationsSettingsAlertsViewModel
import dashboard.UserPreferences
import interactor.RefreshSubscriptionInteractor
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The settings screens: the profile, profile settings, balance alerts, notification settings, currency, the
 * bank account list.
 */
val settingsModule: Module = module {
    // Bound under the ExportPresenter interface; a lookup for ExportPresenterImpl itself would not
    // match this definition.
    factory<ExportPresenter> { ExportPresenterImpl(get(), get(), get()) }
    factory { CampaignModelBase() }
    viewModel { NotificationSettingsCoachingViewModel(get(), get()) }
    viewModel { SettingsViewModel(get(), get(), get(), get(), get(), get()) }
    // androidApplication() requires Koin to have been started with the Application registered.
    viewModel { ProfileViewModel(androidApplication(), get(), get()) }
    // The database type is given explicitly; the second argument is still inferred from the
    // constructor.
    factory { DataCleaner(get<BankinDatabase>(), get()) }
    factory { RefreshSubscriptionInteractor(get(), get()) }
    viewModel { DalroTiaViewModel(get(), get()) }
    viewModel { DalroTiaSettingsViewModel(get(), get(), get()) }
    viewModel { DalroTiaSettingsManageViewModel(get(), get(), get()) }
    viewModel { NotificationsSettingsAlertsViewModel(get(), get()) }
    viewModel { NotificationsAlertsViewModel(get()) }
    factory { PreferenceBankAccountListData(get(), get(), get()) }
    factory { UserPreferences(get()) }
    factory { CurrencyListUseCase(get(), get()) }
    factory<CurrencyPresenter> { CurrencyPresenterImpl(get(), get(), get()) }
    // The caller must pass the account id as a Long parameter; it is destructured from the
    // parameters by position.
    viewModel { (accountId: Long) -> PreferenceEditAccountTypeViewModel(accountId, get()) }
    // The caller passes the item id, the bank id, whether the accounts can be edited, and the
    // account navigator, in that order.
    viewModel { p ->
        PreferenceEditAccountsModel(
            p[0], p[1], p[2], p[3],
            get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
}
