/*
 * Builds an AddingBankAccountViewModel from one caller-supplied parameter and eight dependencies
 * taken from a Koin scope. It is shaped as a Function2 of scope and parameters, so it can stand
 * where Koin expects a definition lambda. Each call constructs a new view model around whatever
 * instances the scope's bindings yield.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import androidx.lifecycle.ViewModel
import analytics.OnboardingTracker
import app.account.AccountRepository as AppAccountRepository
import balancealert.BalanceAlertRepository
import app.prefs.premium.PremiumStatus
import com.cysarex.data.repository.AccountRepository
import com.cysarex.tracking.AppsFlyer
import com.cysarex.ui.addingbankaccount.AddingBankAccountEntity
import com.cysarex.ui.addingbankaccount.AddingBankAccountViewModel
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import app.analytics.AnalyticsTracker
import org.koin.core.scope.Scope

/**
 * Factory for AddingBankAccountViewModel; the screen's entity comes as the parameter, the rest
 * through eight unqualified lookups.
 */
class AddingBankAccountViewModelDefinition : Function2<Scope, ParametersHolder, AddingBankAccountViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AddingBankAccountViewModel {
        // Taken from the request's parameters by type, not from the scope, so whoever asks for
        // this view model must pass an AddingBankAccountEntity or the lookup fails.
        val entity = params.get<AddingBankAccountEntity>()
        val tracker = scope.get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
        val appsFlyer = scope.get<AppsFlyer>(AppsFlyer::class, null, null)
        val onboardingTracker = scope.get<OnboardingTracker>(OnboardingTracker::class, null, null)
        val balanceAlertRepository = scope.get<BalanceAlertRepository>(BalanceAlertRepository::class, null, null)
        val accountRepository = scope.get<AccountRepository>(AccountRepository::class, null, null)
        // AppAccountRepository is an import alias for app.account.AccountRepository, a different
        // type from the com.cysarex AccountRepository resolved just above, so each needs its own
        // binding.
        val accountRepository2 = scope.get<AppAccountRepository>(AppAccountRepository::class, null, null)
        val preferences = scope.get<EncryptedPreferences>(EncryptedPreferences::class, null, null)
        val isUserPremium = scope.get<PremiumStatus>(PremiumStatus::class, null, null)
        // Arguments are positional, so this list must keep following the constructor's parameter
        // order when a dependency is added or moved.
        return AddingBankAccountViewModel(entity, tracker, appsFlyer, onboardingTracker, balanceAlertRepository, accountRepository, accountRepository2, preferences, isUserPremium)
    }
}
