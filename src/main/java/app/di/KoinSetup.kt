package app.di

import analytics.analyticsModule
import com.cysarex.CysarexApp
import core.coreModule
import credit.creditModule
import database.databaseModule
import item.itemModule
import onboarding.onboardingModule
import calnetor.calneTorModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin

/**
 * Must run once, before any Koin lookup; a second startKoin call fails because a global context
 * already exists.
 */
fun CysarexApp.initKoin() {
    startKoin {
        androidLogger()
        androidContext(this@initKoin)
        // Lets WorkManager build workers through Koin so they can receive injected dependencies.
        workManagerFactory()
        modules(modules)
    }
}

/**
 * All entries here are non-null, so listOfNotNull passes the full list unchanged.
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
    databaseModule
)
