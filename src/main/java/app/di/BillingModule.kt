package app.di

import android.app.Activity
import app.premium.GetProductInteractor
import app.navigation4.UrlLauncher
import billing.BillingController
import billing.BillingInitializer
import com.cysarex.billing.BillingManager
import com.cysarex.billing.BillingViewModel
import com.cysarex.ui.coach.opportunity.OpportunityCtaNavigator
import com.cysarex.ui.coach.opportunityhome.bottomsheet.OpportunityBillingStatusViewModel
import com.cysarex.ui.coach.opportunityothersubscription.OpportunityOtherSubscriptionViewModel
import melverex.OnboardingLauncher
import purchase.PurchaseStore
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Premium billing and the opportunity store: the store client the application starts, the
 * offer screens' view model, and the opportunity screens.
 */
val billingModule: Module = module {
    single { BillingManager(androidContext(), get(), get()) }
    single { BillingInitializer(get()) }
    single { PurchaseStore(get()) }
    factory { GetProductInteractor(get(), get()) }
    viewModel { BillingViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { OpportunityBillingStatusViewModel(get(), get()) }
    viewModel { OpportunityOtherSubscriptionViewModel(get(), get()) }
    // The caller passes the activity that the navigator starts screens from.
    factory { (activity: Activity) -> OpportunityCtaNavigator(activity) }
    factory { OnboardingLauncher(get()) }
    factory { BillingController() }
    factory { UrlLauncher() }
}
