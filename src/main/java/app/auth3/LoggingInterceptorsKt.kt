/*
 * Debug builds get full body logging through HttpLoggingInterceptor; other builds get the
 * path-only CrashReporter logger.
 */
package app.auth3

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

internal fun createLoggingInterceptor(isDebug: Boolean): Interceptor =
    if (isDebug) {
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    } else {
        LoggingInterceptor()
    }
