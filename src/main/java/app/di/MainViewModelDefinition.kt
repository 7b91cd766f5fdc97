/*
 * Assembles the MainViewModel, which takes seventeen collaborators: home-feed and insights use
 * cases, badge stores, encrypted preferences, a range of data repositories, a bank status service,
 * a transfer result view model and the onboarding tracker. Every one is resolved from the scope by
 * type with no qualifier, in the order the constructor receives them, and the call's parameters go
 * unused. The class is internal, so only code in the same module can reference it.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import androidx.lifecycle.ViewModel
import analytics.OnboardingTracker
import app.banner.BankStatusService
import app.environment.BadgesManager
import app.environment.CoachBadgesStore
import cysarex.transfer.viewmodel.TransferResultViewModel
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.ChatRepository
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.data.repository.OfferwallRepository
import com.cysarex.data.repository.ShowRateRepository
import com.cysarex.data.repository.TierScreenRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.ui.main.MainViewModel
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import dashboard.HomeFeedUseCase
import dashboard.InsightsUseCase
import org.koin.core.scope.Scope

internal class MainViewModelDefinition : Function2<Scope, ParametersHolder, MainViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MainViewModel {
        // A type with no binding reachable from this scope makes its lookup fail, aborting
        // construction before the later lookups run.
        val homeFeedUseCase = scope.get<HomeFeedUseCase>(HomeFeedUseCase::class, null, null)
        val insightsUseCase = scope.get<InsightsUseCase>(InsightsUseCase::class, null, null)
        val coachBadgesStore = scope.get<CoachBadgesStore>(CoachBadgesStore::class, null, null)
        val _badgesManager = scope.get<BadgesManager>(BadgesManager::class, null, null)
        val preferences = scope.get<EncryptedPreferences>(EncryptedPreferences::class, null, null)
        val showRateRepository = scope.get<ShowRateRepository>(ShowRateRepository::class, null, null)
        val tierScreenRepository = scope.get<TierScreenRepository>(TierScreenRepository::class, null, null)
        val offerwallRepository = scope.get<OfferwallRepository>(OfferwallRepository::class, null, null)
        val bankService = scope.get<BankStatusService>(BankStatusService::class, null, null)
        // Resolved by the type TransferResultViewModel, itself a view model class, and handed to
        // MainViewModel in the transfer data source slot; it needs a binding in this scope like
        // any other type.
        val transferDataSource = scope.get<TransferResultViewModel>(TransferResultViewModel::class, null, null)
        val cashbackRepository = scope.get<CashbackRepository>(CashbackRepository::class, null, null)
        val eligibilityCreditRepository = scope.get<EligibilityCreditRepository>(EligibilityCreditRepository::class, null, null)
        val userPropertiesRepository = scope.get<UserPropertiesRepository>(UserPropertiesRepository::class, null, null)
        val onboardingTracker = scope.get<OnboardingTracker>(OnboardingTracker::class, null, null)
        val chatRepository = scope.get<ChatRepository>(ChatRepository::class, null, null)
        // CashbackRepository2 is a separate type from the CashbackRepository resolved earlier, so
        // each needs its own binding; this one fills the offerRepository slot.
        val offerRepository = scope.get<CashbackRepository2>(CashbackRepository2::class, null, null)
        val accountsRepository = scope.get<AccountRepository>(AccountRepository::class, null, null)
        // Arguments go by position, so inserting, removing or reordering a dependency means
        // keeping this list aligned with the MainViewModel constructor.
        return MainViewModel(homeFeedUseCase, insightsUseCase, coachBadgesStore, _badgesManager, preferences, showRateRepository, tierScreenRepository, offerwallRepository, bankService, transferDataSource, cashbackRepository, eligibilityCreditRepository, userPropertiesRepository, onboardingTracker, chatRepository, offerRepository, accountsRepository)
    }
}
