package app.di

import android.app.Activity
import com.cysarex.addbank.addbankaccount.AddBankAccountViewModel
import com.cysarex.addbank.highlighted.HighlightedBankListViewModel
import app.bankaccount.launch.AddBankAccountLauncher
import app.navigation.AccountNavigator
import app.navigation.FlowTracker
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val bankAccountModule = module {
    // Callers must supply isPrimary and a nullable requisition link, in that order, when
    // requesting this view model.
    viewModel { (isPrimary: Boolean, requisitionLink: String?) ->
        HighlightedBankListViewModel(isPrimary, requisitionLink.orEmpty(), get(), get(), get(), get(), get())
    }
    // A factory builds a new instance per request, so each request gets the activity it passes.
    factory { (activity: Activity) ->
        AccountNavigator(activity)
    }
    single {
        FlowTracker(get())
    }
    // Like the navigator, each lookup receives the activity it passes.
    factory { (activity: Activity) ->
        AddBankAccountLauncher(activity)
    }
    // Parameters are read by position, so callers must pass activity, account id, tags, purpose,
    // iban and beneficiary name in exactly this order.
    viewModel { params ->
        val activity: Activity = params.get(0)
        val accountId: Long = params.get(1)
        val tags: Long = params.get(2)
        val purpose: Int = params.get(3)
        val iban: String? = params.get(4)
        val beneficiaryName: String = params.get(5)
        AddBankAccountViewModel(
            // the launcher definition is parameterized with the activity
            get { parametersOf(activity) },
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            accountId,
            tags,
            purpose,
            iban,
            beneficiaryName,
        )
    }
}
