/*
 * Static wrappers that send log lines and caught exceptions to Firebase Crashlytics; @JvmStatic
 * lets Java call them without Companion.
 */
package app.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashReporter {
    companion object {
        @JvmStatic
        fun log(message: String) {
            FirebaseCrashlytics.getInstance().log(message)
        }

        @JvmStatic
        fun recordException(throwable: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }
}
