/*
 * Starts the global Koin container with Android logging, the application as Android context, a
 * WorkManager worker factory and every module listed below.
 */
package app.di

import analytics.analyticsModule
import com.cysarex.CysarexApp
import core.coreModule
import app.res.creditModule
import app.di3.databaseModule
import item.itemModule
import onboarding.nav.module as onboardingModule
import app.calnetor.di.calneTorModule
import app.qa.module as qaModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin

object KoinSetup {
    fun initKoin(app: CysarexApp) {
        // startKoin throws if a global Koin is already started, so initKoin must run once per
        // process.
        startKoin {
            androidLogger()
            androidContext(app)
            workManagerFactory()
            modules(modules)
        }
    }
}

/**
 * listOfNotNull drops any null entry, so a module value that is null is simply not loaded.
 */
private val modules = listOfNotNull(
    appModule,
    bankAccountModule,
    mainModule,
    onboardingModule,
    cashbackModule,
    creditModule,
    ibanModule,
    pinCodeModule,
    utilsModule,
    analyticsModule,
    coreModule,
    calneTorModule,
    itemModule,
    databaseModule,
    qaModule,
    settingsModule,
    goalModule,
    homeModule,
    accountsModule,
    billingModule,
    creditAccountModule
)
