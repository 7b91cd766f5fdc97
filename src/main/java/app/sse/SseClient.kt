/*
 * Streams server-sent events through an OkHttp client that runs every request through both
 * interceptors and the authenticator. SseEventListener turns raw events into Listener calls. Only
 * one event source is held at a time: connect replaces it and cancel closes it.
 */
package app.sse

import okhttp3.OkHttpClient
import okhttp3.Request
import com.here.oksse.OkSse
import com.here.oksse.ServerSentEvent
import app.auth3.AccessTokenInterceptor
import app.auth3.AuthRepository
import app.auth3.TokenAuthenticator
import com.google.gson.Gson
import java.util.concurrent.TimeUnit

class SseClient(
    bankinHeaderInterceptor: AuthRepository,
    bearerTokenInterceptor: AccessTokenInterceptor,
    authenticator: TokenAuthenticator,
    private val gson: Gson,
) {
    /**
     * A read timeout of zero means no timeout, so the long-lived stream is not dropped while it
     * waits between events.
     */
    private val client = OkHttpClient.Builder()
        .readTimeout(0, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .addInterceptor(bankinHeaderInterceptor)
        .addInterceptor(bearerTokenInterceptor)
        .authenticator(authenticator)
        .build()

    private var eventSource: ServerSentEvent? = null

    fun cancel() {
        eventSource?.close()
    }

    fun connect(url: String, listener: Listener) {
        val request = Request.Builder().url(url).build()
        // Only the latest source is kept, so the earlier stream is closed before a new one
        // opens.
        eventSource?.close()
        eventSource = OkSse(client).newServerSentEvent(
            request,
            SseEventListener(
                gson, listener
            )
        )
    }

    /**
     * SseEventListener calls onMessage once per parsed event, and onError for every stream error,
     * EOF included.
     */
    interface Listener {
        fun onError()
        fun onMessage(entity: SseEntity)
    }
}
