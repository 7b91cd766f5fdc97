package app.di2

import app.account.AccountRepository
import app.onboarding.OnboardingRankStore
import app.prefs.premium.PremiumStatus
import app.realm.flow.TransactionRepositoryLegacy
import com.cysarex.data.repository.AccountRepository as AccountWithBankRepository
import com.cysarex.data.repository.BankRepository
import com.cysarex.data.repository.BudgetRepository
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.OnBoardingRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import dashboard.CreditEligibilityManager
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition that builds an OnBoardingRepository from eleven scope dependencies. Each is
 * resolved by type, so a missing binding for any of them fails at resolution time, not here.
 */
class OnBoardingRepositoryFactory : Function2<Scope, ParametersHolder, OnBoardingRepository> {
    /**
     * Arguments follow the constructor's positional order. Reordering these gets calls breaks
     * compilation or, for same-typed slots, silently swaps dependencies. The parameters holder is
     * ignored.
     */
    override fun invoke(s: Scope, p: ParametersHolder): OnBoardingRepository =
        OnBoardingRepository(
            s.get<TransactionRepositoryLegacy>(),
            s.get<CreditEligibilityManager>(),
            s.get<AccountRepository>(),
            s.get<AccountWithBankRepository>(),
            s.get<BankRepository>(),
            s.get<FeatureRepository>(),
            s.get<BudgetRepository>(),
            s.get<CashbackRepository>(),
            s.get<PremiumStatus>(),
            s.get<OnboardingRankStore>(),
            s.get<EncryptedPreferences>()
        )
}
