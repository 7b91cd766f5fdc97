/*
 * Application entry point. It starts Koin, hands injected singletons to static holders, and starts
 * sync, billing, tracking and activity-lifecycle observers. It then collects the credential state
 * through ConfirmedStateCollector for the life of the process. It also observes the process
 * lifecycle. Going to background schedules a lock after the pin code timeout, resets the account
 * synchronizing status and stores an expiry date. Coming back to foreground cancels a lock that is
 * still pending. Session restore runs off the main thread and may start a token-stream
 * subscription that tracks the pin length as an onboarding event.
 */
package com.cysarex

import app.account.AccountRepository
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.auth3.TokenAuthenticator
import app.banner.SfrTracker
import base.BaseApplication
import billing.BillingInitializer
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.billing.BillingIntentFactory
import com.cysarex.data.entity.AccountGroup
import com.cysarex.data.repository.ChatRepository
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.TokenRepository
import com.cysarex.data.repository.TrackingRepository
import com.cysarex.tracking.AppsFlyer
import com.cysarex.utils.ApiErrorHandler
import com.cysarex.utils.ErrorMappingUtils
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.evernote.android.job.JobManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import device.DeviceRepository
import app.di.KoinSetup
import app.environment.AppVisibilityTracker
import app.environment.LoginAvailability
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import jobs.SyncJobRequest
import app.navigation3.SignUpIntentFactory
import net.danlew.android.joda.JodaTimeAndroid
import observers.ActivityLifecycleObserver
import org.joda.time.DateTime
import app.pincode.LockStateManager
import app.pincode.PincodeService
import app.prefs.premium.PremiumStatus
import realm.ExpiryStore
import app.data.result.NullableValue
import app.data.result.ResultSource
import app.data.result.ServiceLocator
import data.storage.RealmManager
import app.ui3.ActivityLockObserver
import app.ui3.ScreenshotProtectionObserver
import ui.SessionManager
import app.user.UserRepository
import app.util.BuildFlavor
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent.inject

class CysarexApp : BaseApplication(), DefaultLifecycleObserver {

    private var startDisposable: Disposable? = null
    /**
     * Holds the pending background lock timer created in onStop. onStart disposes it, so returning
     * before the timeout fires leaves the app unlocked.
     */
    private var stopDisposable: Disposable? = null
    // TokenRepository's stream is an RxJava 3 one, like the lock timers above.
    private var syncDisposable: Disposable? = null

    /**
     * Each dependency below resolves lazily through Koin on its first value access. None of them
     * may be read before initKoin runs in onCreate.
     */
    private val preferences: Lazy<EncryptedPreferences> = inject<EncryptedPreferences>(EncryptedPreferences::class.java)
    private val crashReporter: Lazy<UserRepository> = inject<UserRepository>(UserRepository::class.java)
    private val eventBus: Lazy<ResultSource> = inject<ResultSource>(ResultSource::class.java)
    private val syncScheduler: Lazy<TrackingRepository> = inject<TrackingRepository>(TrackingRepository::class.java)
    private val expiryStore: Lazy<ExpiryStore> = inject<ExpiryStore>(ExpiryStore::class.java)
    private val signupFlow: Lazy<SyncJobRequest> = inject<SyncJobRequest>(SyncJobRequest::class.java)
    private val sessionState: Lazy<PincodeService> = inject<PincodeService>(PincodeService::class.java)
    private val accountRepository: Lazy<AccountRepository> = inject<AccountRepository>(AccountRepository::class.java)
    private val balanceRepository: Lazy<TokenRepository> = inject<TokenRepository>(TokenRepository::class.java)
    private val analyticsLazy: Lazy<RealmManager> = inject<RealmManager>(RealmManager::class.java)
    private val notificationHelper: Lazy<SfrTracker> = inject<SfrTracker>(SfrTracker::class.java)
    private val activityCounter: Lazy<AppVisibilityTracker> = inject<AppVisibilityTracker>(AppVisibilityTracker::class.java)
    private val appCounter: Lazy<PremiumStatus> = inject<PremiumStatus>(PremiumStatus::class.java)
    private val billingSettings: Lazy<FeatureRepository> = inject<FeatureRepository>(FeatureRepository::class.java)
    private val localeStore: Lazy<ChatRepository> = inject<ChatRepository>(ChatRepository::class.java)
    private val eventLogger: Lazy<OnboardingTracker> = inject<OnboardingTracker>(OnboardingTracker::class.java)
    private val syncService: Lazy<DeviceRepository> = inject<DeviceRepository>(DeviceRepository::class.java)

    private val billingClient: Lazy<SignUpIntentFactory> = inject<SignUpIntentFactory>(SignUpIntentFactory::class.java)
    private val pinLockController: Lazy<LoginAvailability> = inject<LoginAvailability>(LoginAvailability::class.java)
    private val activityTracker: Lazy<ActivityLockObserver> = inject<ActivityLockObserver>(ActivityLockObserver::class.java)
    private val appsFlyer: Lazy<AppsFlyer> = inject<AppsFlyer>(AppsFlyer::class.java)
    private val billingLazy: Lazy<BillingInitializer> = inject<BillingInitializer>(BillingInitializer::class.java)
    private val authFlowLazy: Lazy<TokenAuthenticator> = inject<TokenAuthenticator>(TokenAuthenticator::class.java)
    private val lockRepository: Lazy<LockStateManager> = inject<LockStateManager>(LockStateManager::class.java)
    private val foregroundObserver: Lazy<ScreenshotProtectionObserver> = inject<ScreenshotProtectionObserver>(ScreenshotProtectionObserver::class.java)
    private val lifecycleObserver: Lazy<ActivityLifecycleObserver> = inject<ActivityLifecycleObserver>(ActivityLifecycleObserver::class.java)
    private val networkMonitor: Lazy<ErrorMappingUtils.ErrorMapper> = inject<ErrorMappingUtils.ErrorMapper>(ErrorMappingUtils.ErrorMapper::class.java)
    private val sessionManager: Lazy<SessionManager> = inject<SessionManager>(SessionManager::class.java)


    override fun onCreate() {
        super<BaseApplication>.onCreate()
        BuildFlavor.flavor = "prod"
        // Koin has to be running before any lazy field is read, and every step below reads them.
        KoinSetup.initKoin(this@CysarexApp)

        // Errors RxJava cannot deliver, such as ones raised after a subscriber was disposed, are
        // logged here. Without a handler, RxJava would pass them to the thread's uncaught
        // exception handler.
        RxJavaPlugins.setErrorHandler(Consumer<Throwable> { e -> logUndeliverable(e) })
        // Device sync runs in the shared appScope, so onLowMemory cancels it if it is still
        // running.
        appScope.launch {
            getSyncService(this@CysarexApp).value.runSync()
        }

        localeStore.value.initialize(this@CysarexApp)
        JodaTimeAndroid.init(this@CysarexApp)
        ApiErrorHandler.errorFactory = networkMonitor.value

        // Gives the injected instances to the ServiceLocator singleton, so its getters return the
        // same objects Koin provides.
        ServiceLocator.getInstance().setResultWrapper(eventBus.value)
        ServiceLocator.getInstance().setSessionManager(crashReporter.value)
        ServiceLocator.getInstance().setRepository(syncScheduler.value)
        ServiceLocator.getInstance().setSettingsStore(sessionState.value)
        ServiceLocator.getInstance().setLocalStore(pinLockController.value)
        ServiceLocator.getInstance().setAnalytics(appCounter.value)

        // Registers this application with the process lifecycle, so onStart and onStop fire when
        // the app as a whole enters foreground or background, not once per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this@CysarexApp)
        billingLazy.value.start()
        analyticsLazy.value.initialize()

        this@CysarexApp.registerActivityLifecycleCallbacks(activityTracker.value)
        appsFlyer.value.init()

        notificationHelper.value.trackSfrUser()
        initCrashlyticsUser()

        // The same PremiumStatus instance backs both ServiceLocator and BillingIntentFactory,
        // because a Lazy returns one value for all reads.
        BillingIntentFactory.setDependencies(billingSettings.value, appCounter.value)
        CashbackRepository2.initialize(this@CysarexApp)

        val theme: Int = com.cysarex.R.style.Theme_Bankin

        setTheme(theme)

        val isQa: Boolean = BuildFlavor.isQa()

        // Remote WebView debugging is turned on only when BuildFlavor reports QA.
        if (isQa) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Runs on a computation thread. It restores the session first, then subscribes to the
        // token stream only if a pin code is set.
        refreshSession()
        scheduleJobs()

        // One-time migration. The flag defaults to true, so the first launch removes the old
        // ENABLE_SCREENSHOT entry and stores the flag as false. Later launches then skip this
        // block.
        if (preferences.value.getBoolean(Entry.ENABLE_SCREENSHOT_MIGRATION, true)) {
            preferences.value.remove(Entry.ENABLE_SCREENSHOT)
            preferences.value.putBoolean(Entry.ENABLE_SCREENSHOT_MIGRATION, false)
        }

        this@CysarexApp.registerActivityLifecycleCallbacks(lifecycleObserver.value)
        this@CysarexApp.registerActivityLifecycleCallbacks(foregroundObserver.value)

        // Collects the credential state on the main thread, and ConfirmedStateCollector handles
        // each value. This scope is separate from appScope, so onLowMemory does not stop the
        // collection.
        CoroutineScope(Dispatchers.Main).launch {
            getAuthFlow(this@CysarexApp).value.state
                .collect(ConfirmedStateCollector(this@CysarexApp))
        }
    }

    /**
     * Cancels every coroutine launched in appScope, such as an unfinished device sync, then
     * replaces the scope so later launches still run.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        appScope.cancel("onLowMemory() called by system")
        appScope = MainScope()
    }

    /**
     * Disposes the pending lock timer when the app returns to foreground. If the timer was never
     * created or already fired, nothing is cancelled.
     */
    override fun onStart(owner: LifecycleOwner) {
        activityCounter.value.onForeground()
        val disposable: Disposable = stopDisposable ?: return
        if (disposable.isDisposed) return
        disposable.dispose()
    }

    override fun onStop(owner: LifecycleOwner) {
        activityCounter.value.onBackground()
        // The timeout is in seconds and defaults to 5. A stored 0 still schedules the lock, just
        // with no delay, so it fires almost at once.
        val timeout: Int = preferences.value.getInt(Entry.PIN_CODE_TIMEOUT, 5)
        // Lock the app once it has stayed in background for the pin code timeout
        stopDisposable = Observable.just(true)
            .delay(timeout.toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Boolean> { lockApp(this@CysarexApp, it) }, Consumer<Throwable> { ignoreLockError(it) })

        // Resets the account synchronizing status to NONE on the IO dispatcher. The empty
        // collect() runs the flow to completion for its effect alone.
        CoroutineScope(Dispatchers.IO).launch {
            val value = getAccountRepository(this@CysarexApp).value
            value.setSynchronizingStatus(AccountGroup.NONE).collect()
        }
        startDisposable?.dispose()

        // Stores an expiry date one second before now, so it is already in the past by the time
        // anything reads it.
        Schedulers.computation().scheduleDirect {
            storeExpiryDate(this@CysarexApp)
        }
    }

    fun refreshSession() {
        Schedulers.computation().scheduleDirect {
            restoreSession(this@CysarexApp)
        }
    }

    /**
     * Runs only when a pin code is set. It disposes any earlier subscription, so repeated calls
     * never keep two alive, then subscribes on the IO scheduler. skip(1) ignores the first
     * emission and the filter drops empty values. For example, with a 4-digit pin, emissions X,
     * empty, Y track UserPincode(4) once, for Y.
     */
    private fun subscribeToBalances() {
        if (!sessionState.value.isPincodeSet()) return
        // The pin length is captured once here. A pin changed later is not reflected until
        // subscribeToBalances runs again.
        val orientation: Int = sessionState.value.getPincode().length
        val disposable: Disposable? = syncDisposable
        if (disposable != null) {
            disposable.dispose()
        }

        syncDisposable = balanceRepository.value.getTokenStream()
            .subscribeOn(Schedulers.io())
            .skip(1)
            .filter { isReady(it) }
            .subscribe({ pushCount(this@CysarexApp, orientation, it) }, { ignoreBalanceError(it) })
    }

    /**
     * Sets the Crashlytics user id from the stored MIXPANEL_UUID entry. When the entry is absent,
     * the empty default causes an early return and no id is set.
     */
    private fun initCrashlyticsUser() {
        val encryptedString: String = preferences.value.getString(Entry.MIXPANEL_UUID, "")
        if (encryptedString.length == 0) return
        FirebaseCrashlytics.getInstance().setUserId(encryptedString)
    }

    /**
     * Registers the injected SyncJobRequest as a job creator with JobManager, created for this
     * application.
     */
    private fun scheduleJobs() {
        JobManager.create(this@CysarexApp).addJobCreator(signupFlow.value)
    }

    companion object {
        /**
         * Shared scope for app-lifetime coroutines. MainScope runs on the main thread with a
         * SupervisorJob, so one failed child does not cancel the others. It is a var so
         * onLowMemory can swap in a fresh scope.
         */
        private var appScope: CoroutineScope = MainScope()

        private fun logUndeliverable(event: Throwable) {
            Log.e("Undeliverable exception received, not sure what to do", event.toString())
        }

        /**
         * Called on the main thread when the background timer fires. The emitted Boolean is not
         * used.
         */
        private fun lockApp(app: CysarexApp, key: Boolean) {
            app.lockRepository.value.lockIfPincodeSet()
        }

        private fun ignoreLockError(event: Throwable) {
            event.message
        }

        private fun storeExpiryDate(app: CysarexApp) {
            app.expiryStore.value.setExpiryDate(DateTime.now().minusSeconds(1).toDate())
        }

        /**
         * Runs on a computation thread. The session is restored before subscribeToBalances checks
         * the pin code.
         */
        private fun restoreSession(app: CysarexApp) {
            app.sessionManager.value.restore()
            app.subscribeToBalances()
        }

        private fun getAccountRepository(app: CysarexApp): Lazy<AccountRepository> {
            return app.accountRepository
        }

        private fun getAuthFlow(app: CysarexApp): Lazy<TokenAuthenticator> {
            return app.authFlowLazy
        }

        private fun getSyncService(app: CysarexApp): Lazy<DeviceRepository> {
            return app.syncService
        }

        /**
         * Internal so ConfirmedStateCollector can build its intent from the same injected factory.
         */
        internal fun getBillingClient(app: CysarexApp): Lazy<SignUpIntentFactory> {
            return app.billingClient
        }

        /**
         * Keeps only emissions whose NullableValue holds a value.
         */
        private fun isReady(event: NullableValue<*>): Boolean {
            return event.isPresent()
        }

        private fun ignoreBalanceError(event: Throwable) {
            event.message
        }

        /**
         * Tracks an onboarding UserPincode event with the pin length captured when
         * subscribeToBalances ran.
         */
        private fun pushCount(app: CysarexApp, orientation: Int, result: NullableValue<*>) {
            app.eventLogger.value.trackAndObserve(AnalyticsEvent.UserPincode(orientation))
        }
    }
}
