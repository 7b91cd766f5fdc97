/*
 * Registers the cashback feature's objects in a Koin module: some shared singletons plus many
 * screen view models, whose constructor arguments are filled by type lookup with get(). Koin
 * resolves definitions when they are first requested, so their order inside the block does not
 * matter. Types used here but not declared here, such as CashbackRepository2 or OnboardingTracker,
 * must be provided by another module loaded at the same time. Several view models also take
 * runtime arguments that callers pass by position through parametersOf.
 */
package app.di

import app.account.AccountRepository
import analytics.OnboardingTracker
import android.content.Context
import cashback.MerchantDetailsUseCase
import com.cysarex.cashback.activity.CashbackActivity2
import com.cysarex.cashback.activity.CashbackIntents
import com.cysarex.cashback.activity.CashbackNavigator
import com.cysarex.cashback.merchantbasket.CashbackMerchantBasketViewModel
import com.cysarex.cashback.merchantdetail.MerchantDetailViewModel
import com.cysarex.cashback.odervoucherSuccessful.CashbackOrderVoucherSuccessfulViewModel
import com.cysarex.cashback.viewmodel.AddIbanViewModel
import com.cysarex.cashback.viewmodel.CashbackAvailableVoucherViewModel
import com.cysarex.cashback.viewmodel.CashbackBasketSummaryViewModel
import com.cysarex.cashback.viewmodel.CashbackCategoryViewModel
import com.cysarex.cashback.viewmodel.CashbackCollectViewModel
import com.cysarex.cashback.viewmodel.CashbackExtensionViewModel
import com.cysarex.cashback.viewmodel.CashbackFavoritesOnboardingViewModel
import com.cysarex.cashback.viewmodel.CashbackFavoritesViewModel
import com.cysarex.cashback.viewmodel.CashbackHomeViewModel
import com.cysarex.cashback.viewmodel.CashbackMerchantHowToSpecificViewModel
import com.cysarex.cashback.viewmodel.CashbackMerchantListViewModel
import com.cysarex.cashback.viewmodel.CashbackNewOnboardingViewModel
import com.cysarex.cashback.viewmodel.CashbackOptInViewModel
import com.cysarex.cashback.viewmodel.CashbackRewardOptInViewModel
import com.cysarex.cashback.viewmodel.CashbackSearchViewModel
import com.cysarex.cashback.viewmodel.CashbackViewModel
import com.cysarex.cashback.viewmodel.MissedCashbackTierScreenViewModel
import com.cysarex.cashback.viewmodel.RewardViewModel
import com.cysarex.cashback.viewmodel.RewardsTransactionsViewModel
import com.cysarex.cashback.viewmodel.RewardsWithdrawalViewModel
import com.cysarex.cashback.viewmodel.SponsorshipViewModel
import com.cysarex.cashback.viewmodel.UpdateIBANsViewModel
import com.cysarex.cashback.webview.EbonMerchantWebViewViewModel
import app.cashback2.SelectedVoucherInBasket
import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cysarex.data.cashback.local.CashbackMerchantVouchers
import com.cysarex.data.cashback.local.CashbackOrderVoucherForm
import com.cysarex.data.repository.AlertRepository
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.data.repository.IbanRepository
import com.cysarex.data.repository.ProgressionRepositoryImpl
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import dashboard.IbanAccountProvider
import app.environment.BadgesManager
import unnamed.CashbackNotifier
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module
import app.pincode.PincodeService
import app.prefs.premium.PremiumStatus
import app.realm.flow.TransactionEntityMapper
import app.realm.flow.TransactionRepositoryLegacy
import app.user.UserRepository
import app.util.NotificationProvider

/**
 * Koin uses the block only when the module is loaded, and each definition's lambda runs only when
 * its type is first requested.
 */
val cashbackModule = module {
    // This single is lazy: the first get<CashbackRepository>() builds it, and every later caller
    // in this container receives that same instance.
    single {
        CashbackRepository(
            get<UserPropertiesRepository>(),
            get<AccountRepository>(),
            get<TransactionRepositoryLegacy>(),
            get<EncryptedPreferences>()
        )
    }

    single { CashbackNavigator() }

    // Each viewModel definition returns one instance per ViewModelStoreOwner, and that instance
    // survives configuration changes. Within the same owner, later requests return the cached
    // instance and do not run the lambda again.
    viewModel {
        AddIbanViewModel(
            get<IbanRepository>(),
            get<PincodeService>(),
            get<OnboardingTracker>()
        )
    }

    viewModel {
        CashbackAvailableVoucherViewModel(
            get<CashbackRepository2>(),
            get<OnboardingTracker>(),
            get<EncryptedPreferences>()
        )
    }

    viewModel {
        CashbackBasketSummaryViewModel(
            get<CashbackRepository2>(),
            get<UserRepository>(),
            get<OnboardingTracker>()
        )
    }

    // The destructured parameters are read by position from the caller's parametersOf, so the
    // caller must pass details, vouchers and the selected-voucher list in that order and with
    // those types. A value of the wrong type fails when Koin resolves the definition. Only the
    // first call for a given owner uses its arguments; later calls get the cached instance.
    viewModel { (details: CashbackMerchantDetails, vouchers: CashbackMerchantVouchers, quantities: List<SelectedVoucherInBasket>) ->
        CashbackMerchantBasketViewModel(
            details,
            vouchers,
            quantities,
            get<CashbackRepository2>(),
            get<OnboardingTracker>()
        )
    }

    viewModel {
        CashbackMerchantHowToSpecificViewModel(get<CashbackRepository2>())
    }

    // The view model receives both CashbackRepository, the single declared above, and
    // CashbackRepository2, which is resolved from elsewhere in the graph.
    viewModel {
        CashbackMerchantListViewModel(
            get<CashbackRepository2>(),
            get<OnboardingTracker>(),
            get<CashbackRepository>(),
            get<AccountRepository>(),
            get<EncryptedPreferences>()
        )
    }

    // viewModelOf resolves each constructor parameter by type with get(), so every parameter type
    // needs a definition somewhere in the loaded graph.
    viewModelOf(::CashbackOptInViewModel)

    viewModelOf(::CashbackRewardOptInViewModel)

    viewModel {
        RewardsTransactionsViewModel(
            get<CashbackRepository2>(),
            get<UserRepository>(),
            get<OnboardingTracker>(),
            get<CashbackRepository>(),
            get<EncryptedPreferences>(),
            get<BadgesManager>()
        )
    }

    viewModel {
        RewardsWithdrawalViewModel(
            get<CashbackRepository2>(),
            get<UserPropertiesRepository>(),
            get<IbanRepository>(),
            get<OnboardingTracker>()
        )
    }

    viewModel {
        UpdateIBANsViewModel(
            get<IbanAccountProvider>(),
            get<IbanRepository>(),
            get<PincodeService>(),
            get<OnboardingTracker>()
        )
    }

    viewModel {
        CashbackOrderVoucherSuccessfulViewModel(
            get<CashbackRepository2>(),
            get<OnboardingTracker>(),
            get<UserRepository>()
        )
    }

    viewModel {
        CashbackCategoryViewModel(
            get<CashbackRepository2>(),
            get<OnboardingTracker>(),
            get<CashbackRepository>()
        )
    }

    viewModel {
        CashbackViewModel(
            get<CashbackRepository2>(),
            get<OnboardingTracker>(),
            get<CashbackRepository>()
        )
    }

    // This definition has the most dependencies in the module. CashbackNotifier is declared
    // further down, which works because Koin looks definitions up at resolution time and not in
    // declaration order. Creating this view model for the first time also builds that singleton,
    // which needs an Android Context.
    viewModel {
        CashbackHomeViewModel(
            get<CashbackRepository2>(),
            get<OnboardingTracker>(),
            get<CashbackRepository>(),
            get<EncryptedPreferences>(),
            get<ProgressionRepositoryImpl>(),
            get<AccountRepository>(),
            get<UserRepository>(),
            get<MerchantDetailsUseCase>(),
            get<PremiumStatus>(),
            get<CashbackNotifier>()
        )
    }

    // The single Boolean comes from the caller's parametersOf and is passed as the last
    // constructor argument. On a cached instance, a different value has no effect.
    viewModel { (flag: Boolean) ->
        CashbackSearchViewModel(
            get<CashbackRepository2>(),
            get<OnboardingTracker>(),
            get<CashbackRepository>(),
            flag
        )
    }

    viewModel {
        RewardViewModel(
            get<CashbackRepository2>(),
            get<OnboardingTracker>(),
            get<CashbackRepository>()
        )
    }

    // Four positional parameters: a String, a CashbackOrderVoucherForm, a CashbackMerchantDetails
    // and a List, in exactly that order. Because the first argument is the only String, passing it
    // in another position fails the type check when Koin resolves the definition.
    viewModel { (url: String, form: CashbackOrderVoucherForm, details: CashbackMerchantDetails, quantities: List<SelectedVoucherInBasket>) ->
        EbonMerchantWebViewViewModel(
            url,
            form,
            details,
            quantities,
            get<OnboardingTracker>()
        )
    }

    // Callers pass five parameters in order. merchantId comes first and is non-null. merchantName,
    // source and trackingInfo are declared nullable. The List of SelectedVoucherInBasket comes
    // last. The remaining four dependencies come from the Koin graph.
    viewModel { (merchantId: String, merchantName: String?, source: String?, trackingInfo: TrackingInfo?, badges: List<SelectedVoucherInBasket>) ->
        MerchantDetailViewModel(
            merchantId,
            merchantName,
            source,
            trackingInfo,
            badges,
            get<CashbackRepository2>(),
            get<OnboardingTracker>(),
            get<PremiumStatus>(),
            get<EncryptedPreferences>()
        )
    }

    viewModel {
        SponsorshipViewModel(
            get<UserRepository>(),
            get<CashbackRepository2>()
        )
    }

    // As a single, this yields one shared instance per Koin container, created lazily on its first
    // request.
    single {
        CashbackActivity2()
    }

    // Unlike most of the view models here, this one depends on neither cashback repository. It
    // uses the legacy transaction repository, the entity mapper and the eligibility credit
    // repository.
    viewModel {
        MissedCashbackTierScreenViewModel(
            get<TransactionRepositoryLegacy>(),
            get<AccountRepository>(),
            get<TransactionEntityMapper>(),
            get<OnboardingTracker>(),
            get<EligibilityCreditRepository>()
        )
    }

    single {
        CashbackIntents()
    }

    viewModel {
        CashbackFavoritesViewModel(
            get<CashbackRepository2>(),
            get<EncryptedPreferences>(),
            get<OnboardingTracker>(),
            get<PremiumStatus>()
        )
    }

    // Like the other viewModelOf entries, its constructor is resolved entirely by parameter type,
    // so it cannot take parametersOf values that lack a type-unique definition.
    viewModelOf(::CashbackFavoritesOnboardingViewModel)

    viewModelOf(::CashbackCollectViewModel)

    viewModelOf(::CashbackNewOnboardingViewModel)

    // This view model draws on AlertRepository together with encrypted preferences and tracking,
    // and uses neither cashback repository.
    viewModel {
        CashbackExtensionViewModel(
            get<EncryptedPreferences>(),
            get<AlertRepository>(),
            get<OnboardingTracker>()
        )
    }

    // get<Context>() succeeds only if the Koin startup supplied an Android context, usually
    // through androidContext. Otherwise resolution fails the first time this notifier is
    // requested, either directly or through CashbackHomeViewModel. The trailing comma inside the
    // argument list is valid Kotlin.
    single {
        CashbackNotifier(
            get<Context>(),
            get<CashbackRepository2>(),
            get<NotificationProvider>(),
        )
    }
}
