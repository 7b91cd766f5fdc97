/*
 * Writes a one-line CrashReporter breadcrumb before and after each request, with the method, the
 * encoded path and, afterwards, the response status code.
 */
package app.auth3

import app.util.CrashReporter
import okhttp3.Interceptor
import okhttp3.Response

internal class LoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only the path is logged here, never the query string, headers or body.
        CrashReporter.log("-->: ${request.method} - ${request.url.encodedPath}")
        val response = chain.proceed(request)
        CrashReporter.log("<--: ${response.code} - ${request.method} - ${request.url.encodedPath}")
        return response
    }
}
