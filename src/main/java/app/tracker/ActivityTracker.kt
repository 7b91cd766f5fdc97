/*
 * Tracks the app's activities as one lifecycle listener shared across the app, and forwards every
 * callback to ApplicationManager. It keeps weak references so that destroyed activities can still
 * be garbage collected. A count of started activities tells whether the app is in the foreground,
 * and its moves between zero and one notify the chat library's application manager.
 * GoalDefinitionScreenKt activities also go on a separate list, so that finishAllActivities can
 * close just those.
 */
package app.tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.utils.LiveChatUtil
import manager.ApplicationManager
import ui.GoalDefinitionScreenKt
import java.lang.ref.WeakReference

class ActivityTracker private constructor() :
    Application.ActivityLifecycleCallbacks {
    /**
     * Goes up in onActivityStarted and down in onActivityStopped. Moving from 0 to 1 marks
     * foreground, and moving from 1 to 0 marks background.
     */
    private var startedCount = 0
    private val liveChatActivities = ArrayList<WeakReference<GoalDefinitionScreenKt>>()
    /**
     * Kept in creation order, so the last entry is the newest activity.
     */
    private val activities = ArrayList<WeakReference<Activity>>()
    fun finishAllActivities() {
        try {
            // Finishes the newest first, and skips cleared references and activities that are
            // already finishing.
            val reversedActivityStack = liveChatActivities.reversed()
            for (chatActivity in reversedActivityStack) {
                val activity = chatActivity.get()
                if (activity != null && !activity.isFinishing) {
                    activity.finish()
                }
            }
            liveChatActivities.clear()
        } catch (t: Throwable) {
            LiveChatUtil.log(t)
        }
    }

    fun getPreviousActivity(): Activity? {
        // With the stack [A, B, C], the size is 3, so this returns index 1, which is B. It returns
        // null if that reference has been cleared.
        if (activities.size > 1) {
            return activities[activities.size - 2].get()
        }
        return null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(WeakReference(activity))
        ApplicationManager.onActivityCreated(activity, savedInstanceState)
        if (activity is GoalDefinitionScreenKt) {
            liveChatActivities.add(WeakReference(activity))
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removes only the newest matching entry. An activity that is not in the list leaves the
        // list unchanged.
        val index = activities.indexOfLast { activity == it.get() }
        if (index > -1) {
            activities.removeAt(index)
        }
        ApplicationManager.onActivityDestroyed(activity)
        val liveChatIndex = liveChatActivities.indexOfLast { activity == it.get() }
        if (liveChatIndex > -1) {
            liveChatActivities.removeAt(liveChatIndex)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        ApplicationManager.onActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        ApplicationManager.onActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        ApplicationManager.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        ApplicationManager.onActivityStarted(activity)
        ++startedCount
        if (startedCount == 1) {
            appVisible = true
            val applicationManager = ZohoLiveChat.getApplicationManager()
            applicationManager?.onAppForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        ApplicationManager.onActivityStopped(activity)
        --startedCount
        if (startedCount == 0) {
            appVisible = false
            val applicationManager = ZohoLiveChat.getApplicationManager()
            applicationManager?.onAppBackground()
        }
    }

    companion object {
        @JvmStatic
        val instance: ActivityTracker
        private var appVisible = false
        private var isRegistrationPending = true
        private var sharedTracker: ActivityTracker? = null
        @JvmStatic
        val isForeground: Boolean
            get() = appVisible

        fun setAppVisible(appVisible: Boolean) {
            Companion.appVisible = appVisible
        }

        @JvmStatic
        fun register(application: Application, forceAppToForeground: Boolean = false) {
            // The flag makes repeated calls do nothing. Setting startedCount to 1 lets the next
            // stop bring it to 0 and report background.
            if (isRegistrationPending) {
                application.registerActivityLifecycleCallbacks(instance)
                isRegistrationPending = false
                if (forceAppToForeground) {
                    appVisible = true
                    instance.startedCount = 1
                }
            }
        }

        /**
         * Runs once, on first use of the companion, so instance always refers to the same tracker.
         */
        init {
            if (sharedTracker == null) {
                sharedTracker = ActivityTracker()
            }
            instance = sharedTracker!!
        }
    }
}
