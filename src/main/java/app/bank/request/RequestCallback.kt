/*
 * Receives an OkHttp request and response through separate notification methods.
 */
package app.bank.request

import okhttp3.Request
import okhttp3.Response

interface RequestCallback {
    fun onRequest(request: Request)
    fun onResponse(response: Response)
}
