package app.util

import android.util.Log

/**
 * Final stop of a reported error.
 */
fun interface ThrowableHandler {
    fun handle(throwable: Throwable)

    /**
     * Logs the error and records it in the crash reports as a non-fatal one.
     */
    object Default : ThrowableHandler {
        override fun handle(throwable: Throwable) {
            Log.e("ErrorReporter", throwable.toString(), throwable)
            CrashReporter.recordException(throwable)
        }
    }
}
