package app.di

import app.data.result.ResultSource
import app.device.DeviceInfoProvider
import app.events2.TransferStatusStore
import app.finance.KbCache
import app.mapping.InvestmentBreakdownMapper
import app.onboarding.OnboardingRankStore
import app.period.PeriodProvider
import balance.history.RealmToDomainMapper
import com.appsflyer.AppsFlyerLib
import com.cysarex.billing.BillingIntentFactory
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.TokenRepository
import com.cysarex.tracking.AppsFlyer
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import da.CategorizePresenter
import app.navigation2.BillingService
import hz.Module
import jz.ParametersHolder
import mz.Scope
import nz.module
import py.resolveApplication
import py.resolveContext
import prirerio.HaRepository
import repository.AlertSettingsRepository

/**
 * Definitions are added through declareDefinitions on this module instead of inline in the lambda.
 */
private val appModule: Module = module(false) {
    declareDefinitions(this)
}

/**
 * The declared return type is BillingService, so callers resolve this by that type, not by
 * BillingIntentFactory.
 */
private fun Scope.provideBillingService(p: ParametersHolder): BillingService =
    BillingIntentFactory()

/**
 * The type for get() comes from the OnboardingRankStore constructor parameter, so that type must
 * be resolvable in this scope.
 */
private fun Scope.provideSecureStorage(p: ParametersHolder) =
    OnboardingRankStore(get())

private fun Scope.provideAnalyticsTracker(p: ParametersHolder) =
    DeviceInfoProvider(resolveApplication())

private fun Scope.provideRaHandler(p: ParametersHolder) =
    RealmToDomainMapper()

private fun Scope.provideNotifier(p: ParametersHolder) =
    PeriodProvider(resolveContext())

private fun Scope.provideHaRepository(p: ParametersHolder) = HaRepository()
/**
 * AppsFlyerLib.getInstance() returns the library's process-wide instance, so every resolution
 * hands back that same object.
 */
private fun Scope.provideAppsFlyerLib(p: ParametersHolder) = AppsFlyerLib.getInstance()
/**
 * Explicit type arguments pin each lookup, and their order must match the CategorizePresenter
 * constructor parameters.
 */
private fun Scope.provideSessionManager(p: ParametersHolder) =
    CategorizePresenter(
        get<ResultSource>(),
        get<AlertSettingsRepository>(),
        get<TokenRepository>(),
        get<EncryptedPreferences>(),
        get<AccountRepository>()
    )

/**
 * The four get() calls take their types from the AppsFlyer constructor, and each must be
 * resolvable or resolution fails at runtime.
 */
private fun Scope.provideAppsFlyer(p: ParametersHolder) =
    AppsFlyer(resolveApplication(), get(), get(), get(), get())
private fun Scope.provideRemoteConfig(p: ParametersHolder) =
    TransferStatusStore()
private fun Scope.provideDataSource(p: ParametersHolder) =
    InvestmentBreakdownMapper()
private fun Scope.provideKbCache(p: ParametersHolder) =
    KbCache()
