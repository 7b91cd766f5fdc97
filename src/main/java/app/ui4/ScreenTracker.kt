package app.ui4

import app.analytics.AnalyticsTracker
import app.util.CrashReporter

/**
 * Holds the latest screen name and writes crash-report breadcrumbs for screen open, start and
 * stop. logStart also sends an analytics screen view; logStop leaves currentScreenName unchanged,
 * so it keeps the last started or tracked screen.
 */
object ScreenTracker {
    /** The screen opened or started last, as the analytics events name it. */
    var currentScreenName: String = ""
        private set

    @JvmStatic
    fun trackScreen(screenName: String) {
        // Unlike logStart, this sends no analytics event.
        currentScreenName = screenName
        CrashReporter.log("open: $screenName")
    }

    fun logStart(activity: BaseShakeActivity) {
        val screenName = activity.getScreenName()
        currentScreenName = screenName
        CrashReporter.log("start: $screenName")
        AnalyticsTracker.create(activity).logScreenView(activity.getScreenName())
    }

    fun logStop(activity: BaseShakeActivity) {
        val screenName = activity.getScreenName()
        CrashReporter.log("stop: $screenName")
    }
}
