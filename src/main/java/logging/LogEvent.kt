package logging

import app.analytics.AnalyticsTracker
import org.koin.java.KoinJavaComponent

/** Logs the named analytics event, without parameters, through the app's tracker. */
fun logEvent(name: String) {
    KoinJavaComponent.get<AnalyticsTracker>(AnalyticsTracker::class.java).track(name)
}
