/*
 * Sets or clears the window's FLAG_SECURE each time an activity resumes, based on a stored
 * preference and the build flavour. Because the check runs on every resume, a changed preference
 * takes effect the next time any screen comes to the front. All other lifecycle callbacks do
 * nothing.
 */
package app.ui3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import app.util.BuildFlavor
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry

class ScreenshotProtectionObserver : Application.ActivityLifecycleCallbacks {
    private fun allowScreenshots(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    private fun blockScreenshots(activity: Activity) {
        // The mask equals the value, so only the secure bit changes and the other window flags
        // stay as they are.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) {
        // Screenshots are allowed when the entry is missing (the default is true) or in any
        // non-production build. Only a production build with the entry set to false blocks them.
        val isScreenshotEnabled = EncryptedPreferences.getInstance(activity)
            .getBoolean(Entry.ENABLE_SCREENSHOT, true) || !BuildFlavor.isProd()

        if (isScreenshotEnabled) {
            allowScreenshots(activity)
        } else {
            blockScreenshots(activity)
        }
    }
}
