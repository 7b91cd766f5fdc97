package app.di

import accountselection.AccountItemView
import accountselection.AccountSelectionController
import accountselection.AccountSelectionPresenterImpl
import android.os.Bundle
import app.banklist.BankListNavigator
import app.banner.BankListLauncher
import app.banner.BankStatusService
import app.category.CategoryApi
import app.category.CategoryApiImpl
import app.category2.PlanHelper
import app.category3.CategoryManager
import app.category3.CategoryRepository
import app.category3.CategoryRepository2
import app.transactions2.TransactionListUseCase
import app.network.transactionedit.EditTransactionUseCase
import app.ui3.CustomCategoryController
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.sync.SyncManager
import com.cysarex.data.sync.SynchronisationTrigger
import com.cysarex.ui.addingbankaccount.AddingBankAccountInteractor
import com.cysarex.ui.addingbankaccount.AddingBankAccountManager
import com.cysarex.ui.addingbankaccount.AddingBankAccountNavigator2
import com.cysarex.ui.addingbankaccount.AddingBankAccountPresenter2
import com.cysarex.ui.addingbankaccount.AppToAppFluidFallbackViewModel
import com.cysarex.ui.addingbankaccount.AppToAppFluidViewModel
import com.cysarex.ui.addingbankaccount.SCAFeedbackViewModel
import com.cysarex.ui.addingbankaccount.SCAResultViewModel
import com.cysarex.ui.addingbankaccount.SmsViewModel
import com.cysarex.ui.banks.PreBankListViewModel
import com.cysarex.ui.categorycustom.CustomCategoryViewModel
import com.cysarex.ui.optionsheet.OptionSheetViewModel
import com.cysarex.ui.search.SearchViewModel
import com.cysarex.ui.transactiondetail.TransactionDetailItemViewModel
import com.cysarex.ui.transactionlist.AccountChoice
import com.cysarex.ui.transactionlist.ItemSyncHelper
import com.cysarex.ui.transactionlist.TransactionListViewModel
import app.ui4.ScreenTracker
import com.cysarex.ui.webview.BankWebViewViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import recurring.CreateRecurringTransferUseCase

/**
 * Banks, accounts and transactions: the bank connection screens (strong authentication, SMS,
 * app-to-app, bank web view), account selection, search, transaction detail and its option sheet, custom categories.
 */
val accountsModule: Module = module {
    // The caller passes the search text.
    viewModel { p -> SearchViewModel(p.get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { CustomCategoryController(get()) }
    single { CategoryRepository2(get(), get(), get()) }
    single<CategoryApi> { CategoryApiImpl(get()) }
    single { CategoryRepository(get()) }
    single { CategoryManager(get()) }
    single { PlanHelper() }
    factory<AccountItemView> { AccountSelectionPresenterImpl(get(), get()) }
    factory { AccountSelectionController(get()) }
    factory { TransactionListUseCase(get(), get(), get(), get(), get()) }
    single { BankStatusService(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { CustomCategoryViewModel(get()) }
    viewModel { OptionSheetViewModel() }
    viewModel {
        TransactionDetailItemViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    factory { EditTransactionUseCase(get(), get()) }
    factory { ItemSyncHelper(get()) }
    // The caller passes the intent extras (TransactionListActivity's "extra:" keys); the filter
    // reads the accounts, categories, period and balance from them.
    viewModel { p ->
        val filter = AccountChoice(p.get<Bundle>(), get())
        TransactionListViewModel(
            filter, AccountStatus.OK, filter.balance, filter.accountId, false, false, filter.accountId, "", 0, "",
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), ScreenTracker,
        )
    }
    factory { CreateRecurringTransferUseCase(get(), get()) }
    // The caller passes the item id, the OTP type and the origin, in that order.
    viewModel { p -> SCAResultViewModel(p[0], p[1], p[2], get(), get(), get(), get(), get()) }
    viewModel { SmsViewModel(get(), get(), get(), get(), get()) }
    // The caller passes the item id, the OTP type, the bank's status code (or null) and the bank name.
    viewModel { p -> SCAFeedbackViewModel(p[0], p[1], p[2], p[3], get()) }
    // The caller passes url, item id, bank id, origin, out-of-funnel flag, refresh status id and
    // the SCA flag, in that order.
    viewModel { p ->
        AppToAppFluidViewModel(p[0], p[1], p[2], p[3], p[4], p[5], p[6], get(), get(), get(), get())
    }
    // The caller passes bank name, item id, refresh status id and the out-of-funnel flag.
    viewModel { p -> AppToAppFluidFallbackViewModel(p[0], p[1], p[2], p[3], get(), get()) }
    // The caller passes its activity: the navigator starts screens and shows dialogs.
    factory { p -> AddingBankAccountNavigator2(p[0]) }
    factory { AddingBankAccountManager(androidContext(), get(), get()) }
    // The caller (the bank-connection screen) passes its entity.
    factory<AddingBankAccountInteractor> { p -> AddingBankAccountPresenter2(get(), p.get(), get(), get()) }
    single { SyncManager(androidContext()) }
    single { SynchronisationTrigger(androidContext(), get()) }
    viewModel { PreBankListViewModel(get(), get()) }
    factory { BankListLauncher() }
    factory { BankListNavigator(get()) }
    // The caller passes title, url, request type, origin, item id, bank id, bank name, the sync
    // flag and the error code, in that order.
    viewModel { p ->
        BankWebViewViewModel(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], get(), get(), get())
    }
}
