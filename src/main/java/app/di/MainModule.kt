/*
 * Binds the application's screen view models and a few shared objects. Most entries hand their
 * Scope as this and the caller's ParametersHolder as it to a definition class's invoke. A new
 * definition object is created each time a binding is resolved, so those classes keep no state
 * between lookups. A few entries use single instead of viewModel, and the last two build their
 * objects directly.
 */
package app.di

import cysarex.transfer.viewmodel.TransferResultViewModel
import com.cysarex.common.activities.core.LauncherViewModel
import com.cysarex.webview.webview.BkWebViewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The screens' view models, each built by its definition class in this package, and the classes
 * that the start screens ask for.
 */
val mainModule: Module = module {
    viewModel { AddingBankAccountViewModelDefinition().invoke(this, it) }
    viewModel { BillingListViewModelDefinition().invoke(this, it) }
    viewModel { BudgetCategoriesViewModelFactory().invoke(this, it) }
    viewModel { BudgetChartComparisonViewModelFactory().invoke(this, it) }
    viewModel { BudgetChartHistoryViewModelFactory().invoke(this, it) }
    viewModel { CustomGoalCreationViewModelFactory().invoke(this, it) }
    // As a single, this factory runs once, on the first lookup, and every later caller gets that
    // same authenticator.
    single { CredentialAuthenticatorFactory().invoke(this, it) }
    viewModel { EngagementBottomSheetViewModelDefinition().invoke(this, it) }
    viewModel { GoalDefinitionViewModelFactory().invoke(this, it) }
    viewModel { GoalEditIncomesViewModelFactory().invoke(this, it) }
    viewModel { GoalTransactionsViewModelFactory().invoke(this, it) }
    viewModel { GoalUpdateViewModelFactory().invoke(this, it) }
    viewModel { MainViewModelDefinition().invoke(this, it) }
    single { TransferResultViewModel() }
    viewModel { OpportunityDetailsViewModelDefinition().invoke(this, it) }
    single { CategoryTransactionsFactory().invoke(this, it) }
    viewModel { PreferenceUpdateEmailViewModelDefinition().invoke(this, it) }
    viewModel { PreferenceUpdatePasswordViewModelDefinition().invoke(this, it) }
    viewModel { PreferenceUserViewModelFactory().invoke(this, it) }
    viewModel { ProfileDetailsViewModelFactory().invoke(this, it) }
    viewModel { RecurringDetailsViewModelFactory().invoke(this, it) }
    viewModel { RecurringKeywordsViewModelDefinition().invoke(this, it) }
    viewModel { SavingGraphViewModelFactory().invoke(this, it) }
    single { SignUpIntentFactoryDefinition().invoke(this, it) }
    viewModel { SocialConnexionFinalisationViewModelDefinition().invoke(this, it) }
    viewModel { TierScreenViewModelFactory().invoke(this, it) }
    viewModel { TransactionHistoryViewModelDefinition().invoke(this, it) }
    // viewModelOf resolves every LauncherViewModel constructor parameter by type and takes no
    // caller parameters.
    viewModelOf(::LauncherViewModel)
    // The first six constructor arguments are read by position from the caller's parameters, so
    // the caller must pass them in constructor order; the last three come from the container.
    viewModel { p -> BkWebViewViewModel(p[0], p[1], p[2], p[3], p[4], p[5], get(), get(), get()) }
}
