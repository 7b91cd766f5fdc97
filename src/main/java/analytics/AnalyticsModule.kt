package analytics

import app.attrs.InstallerChecker
import app.banner.SfrTracker
import observers.ActivityLifecycleObserver
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * What the application class tracks: foreground/background, the screens' lifecycle in the crash
 * reports, and the install attribution.
 */
val analyticsModule: Module = module {
    single { ActivityLifecycleObserver() }
    singleOf(::SfrTracker)
    singleOf(::InstallerChecker)
}
