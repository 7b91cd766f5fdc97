/*
 * Reports each request to a RequestCallback before sending it, then reports the response, and
 * passes both through unchanged.
 */
package app.auth3

import app.bank.request.RequestCallback
import okhttp3.Interceptor
import okhttp3.Response

class DatabaseInterceptor(
    private val databaseConnector: RequestCallback
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        databaseConnector.onRequest(request)
        // If proceed throws, onResponse is never called.
        val response = chain.proceed(request)
        databaseConnector.onResponse(response)
        return response
    }
}
