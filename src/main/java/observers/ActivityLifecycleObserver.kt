package observers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.util.CrashReporter

/**
 * Leaves a crash-report breadcrumb for each activity lifecycle step, so a crash report shows the
 * screens the user went through.
 */
class ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {

    private fun log(step: String, activity: Activity) {
        CrashReporter.log("$step: ${activity.javaClass.simpleName}")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = log("created", activity)
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = log("resumed", activity)
    override fun onActivityPaused(activity: Activity) = log("paused", activity)
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = log("destroyed", activity)
}
