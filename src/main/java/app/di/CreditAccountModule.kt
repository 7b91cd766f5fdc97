package app.di

import com.cysarex.ui.accountdetail.credit.DetailCreditAccountViewModel
import com.cysarex.ui.accountdetail.saving.DetailSavingAccountViewModel
import com.cysarex.ui.antidraftshield.WelmeTroShieldViewModel
import credit.navigation.CreditNavigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Credit: the credit and savings account details, the overdraft shield screen, and the navigator that opens
 * the credit offer the user is eligible for.
 */
val creditAccountModule: Module = module {
    // The caller passes the account id.
    viewModel { (accountId: Long) ->
        DetailCreditAccountViewModel(accountId, get(), get(), get(), get(), get(), get())
    }
    viewModel { (accountId: Long) ->
        DetailSavingAccountViewModel(accountId, get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { WelmeTroShieldViewModel(get(), get(), get()) }
    factory { CreditNavigator(get(), get()) }
}
