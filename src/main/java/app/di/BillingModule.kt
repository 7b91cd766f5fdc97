/*
 * Registers with Koin the objects behind billing and the opportunity store, from the store client
 * down to the opportunity screens' view models. Each bare get() is resolved by the type of the
 * matching constructor parameter, so every such type must be bound in some loaded module, or
 * creation fails when the object is first requested. Objects declared with single are built once
 * and shared, factory ones are built anew on each lookup, and view models follow their owner's
 * lifecycle.
 */
package app.di

import android.app.Activity
import app.premium.GetProductInteractor
import app.navigation4.UrlLauncher
import app.opportunity.OpportunityLocalStore
import app.opportunity.OpportunityRepository
import billing.BillingController
import billing.BillingInitializer
import com.cysarex.billing.BillingManager
import com.cysarex.billing.BillingViewModel
import com.cysarex.data.repository.BillingLocalSource
import com.cysarex.data.repository.BillingRemoteSource
import com.cysarex.data.repository.BillingRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.coach.opportunity.OpportunityCtaNavigator
import com.cysarex.ui.coach.opportunity.OpportunityListViewModel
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
    // androidContext() only works if Koin was started with an Android context; the two other
    // arguments are resolved by type.
    single { BillingManager(androidContext(), get(), get()) }
    single { BillingInitializer(get()) }
    single { PurchaseStore(get()) }
    single { BillingRemoteSource(get()) }
    // Built with no arguments; as a single, one instance is shared by every class that asks for
    // it.
    single { BillingLocalSource() }
    single { BillingRepository(get(), get(), get(), get()) }
    factory { GetProductInteractor(get(), get()) }
    viewModel { BillingViewModel(get(), get(), get(), get(), get(), get()) }
    single { OpportunityLocalStore(get(), get()) }
    single { OpportunityRepository(get(), get(), get(), get(), get()) }
    // The store screen passes its tracking info and its navigator.
    viewModel { (trackingInfo: TrackingInfo?, navigator: OpportunityCtaNavigator) ->
        OpportunityListViewModel(trackingInfo, navigator, get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { OpportunityBillingStatusViewModel(get(), get()) }
    viewModel { OpportunityOtherSubscriptionViewModel(get(), get()) }
    // The caller passes the activity that the navigator starts screens from.
    factory { (activity: Activity) -> OpportunityCtaNavigator(activity) }
    factory { OnboardingLauncher(get()) }
    factory { BillingController() }
    factory { UrlLauncher() }
}
