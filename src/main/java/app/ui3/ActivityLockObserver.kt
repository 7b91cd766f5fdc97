/*
 * Sends every started activity except the PIN screen to PIN authentication while the lock is on,
 * and removes the covering overlay once an activity resumes unlocked. Start shows BlockerView and
 * launches the PIN screen; resume hides the overlay only when the lock has been cleared. The other
 * callbacks do nothing.
 */
package app.ui3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.pincode.LockStateManager
import com.cysarex.pincode.biometry.PincodeActivity
import pincode.BlockerView

class ActivityLockObserver(
    private val lockService: LockStateManager,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        // The PIN screen starting would otherwise find the app still locked and launch another PIN
        // screen on top of itself.
        if (activity is PincodeActivity) {
            return
        }
        if (lockService.isLocked()) {
            BlockerView.show(activity)
            activity.startActivity(PincodeActivity.authenticateIntent(activity))
        }
    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityResumed(activity: Activity) {
        if (!lockService.isLocked()) {
            BlockerView.hide(activity)
        }
    }
}
